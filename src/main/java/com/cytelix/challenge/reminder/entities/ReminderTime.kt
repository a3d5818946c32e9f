package com.cytelix.challenge.reminder.entities

/**
 * Stored as JSON through Gson, so renaming fields changes the saved format. Hour and minute are
 * the padded labels "01".."12" and "00".."59".
 */
data class ReminderTime(
    val hour: String,
    val minute: String,
    val dayTime: DayTime
)
