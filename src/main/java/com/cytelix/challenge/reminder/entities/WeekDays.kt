package com.cytelix.challenge.reminder.entities

import java.util.Calendar

/**
 * Stored by name through Gson; value is the day's java.util.Calendar DAY_OF_WEEK constant.
 */
enum class WeekDays(val value: Int) {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY)
}
