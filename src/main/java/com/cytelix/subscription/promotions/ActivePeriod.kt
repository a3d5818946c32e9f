/*
 * Holds a start and an end as month and day numbers, without a year.
 */
package com.cytelix.subscription.promotions

data class ActivePeriod(
    val startMonth: Int,
    val startDay: Int,
    val endMonth: Int,
    val endDay: Int
)
