/*
 * Looks up a subscription product's details through SubscriptionBilling and reports the price and
 * currency code of its first offer's first pricing phase, or a default PriceData when no details
 * come back.
 */
package com.cytelix.subscription

import com.android.billingclient.api.ProductDetails
import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.core.PriceData

open class PriceFetcherUseCase : BaseSubscriptionUseCase() {
    fun execute(productId: String, onReceived: ((PriceData) -> Unit)?) {
        SubscriptionBilling.getSubscriptionProductDetails(productId) {
            if (it != null) {
                onReceived?.invoke(PriceData(it.getPrice(), it.getCurrencyCode()))
            } else {
                // A null details result still invokes the callback, with an empty PriceData.
                onReceived?.invoke(PriceData())
            }
        }
    }

    private fun ProductDetails.getPrice(): String {
        // Only the first offer and its first pricing phase are read; a null at any step gives an
        // empty string.
        return subscriptionOfferDetails?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.get(0)
            ?.formattedPrice ?: ""
    }

    private fun ProductDetails.getCurrencyCode(): String {
        return subscriptionOfferDetails?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.get(0)
            ?.priceCurrencyCode ?: ""
    }
}
