package com.cytelix.subscription.billing

import com.cytelix.subscription.core.PurchaseData

/**
 * Passes a subscription purchase's outcome on, and after a purchase refreshes the component's
 * cached subscriptions so hasSubscription() includes it.
 */
internal class BuySubscriptionItemListener(
    private val purchaseListener: PurchaseListener?,
    private val billingComponent: BillingComponent,
) : PurchaseListener {

    override fun onPurchaseSuccessfully(purchase: PurchaseData) {
        purchaseListener?.onPurchaseSuccessfully(purchase)
        billingComponent.hasSubscriptionAsync(null)
    }

    override fun onPurchaseError(throwable: Throwable) {
        purchaseListener?.onPurchaseError(throwable)
    }
}
