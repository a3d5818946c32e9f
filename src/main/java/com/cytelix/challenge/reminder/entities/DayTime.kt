/*
 * AM or PM marker for a twelve-hour reminder time, each with its display text.
 */
package com.cytelix.challenge.reminder.entities

enum class DayTime(val value: String) {
    AM("AM"),
    PM("PM")
}
