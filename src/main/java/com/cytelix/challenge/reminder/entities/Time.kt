/*
 * One hour or minute option: the text shown and its numeric value.
 */
package com.cytelix.challenge.reminder.entities

data class Time(
    val showValue: String,
    val value: Int
)
