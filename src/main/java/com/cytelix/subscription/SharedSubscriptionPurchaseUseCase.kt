/*
 * Runs a subscription purchase inside an error-handled launch and wraps the caller's listener, so
 * that a successful purchase is saved for the user before the caller is told.
 */
package com.cytelix.subscription

import android.app.Activity

import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.emitAndCancel
import com.cytelix.subscription.core.ext.launchWithErrorHandling

open class SharedSubscriptionPurchaseUseCase : BaseSubscriptionPurchaseUseCase() {

    open fun execute(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        userUid: String? = null,
        purchaseListener: PurchaseListener?,
    ) {
        launchWithErrorHandling({
            // The block's receiver is captured because, inside the anonymous listener object
            // below, this would refer to that object.
            val coroutineScope = this

            val listener: PurchaseListener = object : PurchaseListener {
                override fun onPurchaseSuccessfully(purchase: PurchaseData?) {
                    // A null purchase is not saved but is still reported as a success, and saving
                    // always comes before the caller is notified.
                    purchase?.let { savePurchaseData(userUid, it) }
                    coroutineScope.emitAndCancel {
                        purchaseListener?.onPurchaseSuccessfully(purchase)
                    }
                }

                override fun onPurchaseError(throwable: Throwable) {
                    coroutineScope.emitAndCancel {
                        purchaseListener?.onPurchaseError(throwable)
                    }
                }
            }

            buySubscription(activity, subscriptionItem, listener)
        })
    }

}
