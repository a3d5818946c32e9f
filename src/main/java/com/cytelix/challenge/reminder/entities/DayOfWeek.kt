/*
 * One weekday with its short initial label and a mutable active flag.
 */
package com.cytelix.challenge.reminder.entities

data class DayOfWeek(
    val title: WeekDays,
    val initial: String,
    var active: Boolean
)
