/*
 * Starts a subscription purchase through the inherited buySubscription, wrapping the caller's
 * listener in a PurchaseListenerAdapter and running the call inside launchWithErrorHandling.
 */
package com.cytelix.subscription

import android.app.Activity
import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.ext.launchWithErrorHandling

/**
 * Buys through billing alone, sharing nothing: the result goes to purchaseListener.
 */
open class SubscriptionPurchaseUseCase : BaseSubscriptionPurchaseUseCase() {

    open fun execute(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        purchaseListener: PurchaseListener?,
    ) {
        launchWithErrorHandling({
            buySubscription(activity, subscriptionItem, PurchaseListenerAdapter(this, purchaseListener))
        })
    }
}
