package com.cytelix.subscription.billing

import com.cytelix.subscription.core.PurchaseData

/**
 * Passes an in-app purchase's outcome on, and after a purchase refreshes the component's cached
 * in-app items so hasInApp() includes it.
 */
internal class BuyInAppItemListener(
    private val purchaseListener: PurchaseListener?,
    private val billingComponent: BillingComponent,
) : PurchaseListener {

    override fun onPurchaseSuccessfully(purchase: PurchaseData) {
        purchaseListener?.onPurchaseSuccessfully(purchase)
        billingComponent.hasInAppAsync(null)
    }

    override fun onPurchaseError(throwable: Throwable) {
        purchaseListener?.onPurchaseError(throwable)
    }
}
