/*
 * Narrows the configured plans to those with an active period that contains the current moment.
 */
package com.cytelix.subscription.promotions

import com.cytelix.subscription.core.getCalendar
import com.cytelix.subscription.core.isInRange
import java.util.Calendar

/**
 * Used by default to get all the available subscription products
 */
open class DefaultAvailableProductFetcher(
    private val list: List<SubsConfigData>
) : AvailableProductFetcher {
    override fun getAvailableProducts(): List<SubsConfigData> {
        val products = arrayListOf<SubsConfigData>()
        // A plan is added once for each of its periods that contains now, so overlapping periods
        // put duplicates in the result. A plan with no periods is never added.
        list.forEach { subscriptionPlan ->
            subscriptionPlan.activePeriods.forEach { activePeriod ->
                val startCalendar = getCalendar(activePeriod.startDate)
                val endCalendar = getCalendar(activePeriod.endDate)
                // The current time is read again for each period.
                val currentCalendar = Calendar.getInstance()
                val isInThePeriod = currentCalendar.isInRange(startCalendar, endCalendar)
                if (isInThePeriod) products.add(subscriptionPlan)
            }
        }

        return products
    }
}
