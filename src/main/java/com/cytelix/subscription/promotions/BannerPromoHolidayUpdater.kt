/*
 * Records whether the holiday promo banner was shown, using a value kept by SubsConfigUpdater
 * under one key, where -1 means not shown. It also checks asynchronously whether any product
 * currently offered carries a promotion.
 */
package com.cytelix.subscription.promotions

import android.content.Context
import com.cytelix.subscription.SubscriptionManager

class BannerPromoHolidayUpdater(
    context: Context
) : SubsConfigUpdater(context) {

    companion object {
        private const val PROMO_HOLIDAY_BANNER_DISPLAYED = "promo_holiday_banner_displayed"
    }

    fun update() {
        update(PROMO_HOLIDAY_BANNER_DISPLAYED)
    }

    fun getLastTimeUpdated(): Long {
        return getLastTimeUpdated(PROMO_HOLIDAY_BANNER_DISPLAYED)
    }

    fun alreadyDisplayed(): Boolean {
        val lastTimeUpdated = getLastTimeUpdated()
        // -1 counts as never displayed, and any other stored value counts as displayed.
        return lastTimeUpdated != -1L
    }

    fun isBannerPromoHolidayRequired(onReceive: (Boolean) -> Unit) {
        SubscriptionManager.getAvailableProducts {
            if (it.isEmpty()) {
                // With no products the stored value is reset to -1, so alreadyDisplayed returns
                // false afterwards.
                update(PROMO_HOLIDAY_BANNER_DISPLAYED, -1L)
                onReceive(false)
                return@getAvailableProducts
            }

            // The rules keep at most one record for each of positions 0, 1 and 2 before any
            // promotion is looked for.
            val productRules = DefaultAvailableProductRules.applyRules(it)
            val isPromoAvailable: Boolean = productRules.any { subsConfigData ->
                subsConfigData.promotion != null
            }
            onReceive(isPromoAvailable)
        }
    }
}
