/*
 * Turns the callback-based SubscriptionBilling purchase into a suspending call that returns a
 * PurchaseDataResult. On success the purchase is added to PurchaseDataInterceptorProxy, passed to
 * the optional listener, and the coroutine resumes with it. On error the listener is told and the
 * coroutine resumes with null.
 */
package com.cytelix.subscription

import android.app.Activity
import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.safeContinue
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

open class BaseSubscriptionPurchaseUseCase: BaseSubscriptionUseCase() {

    protected open suspend fun buySubscription(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        purchaseListener: PurchaseListener?
    ): PurchaseDataResult {
        var isSuccessful = false

        // Suspends until one of the two billing callbacks fires. Each callback runs its work
        // through continuation.safeContinue.
        val purchaseData: PurchaseData? = suspendCancellableCoroutine { continuation ->
            SubscriptionBilling.buySubscriptionItem(
                activity,
                subscriptionItem,
                object : PurchaseListener {
                    override fun onPurchaseSuccessfully(purchase: PurchaseData) {

                        continuation.safeContinue {
                            // The purchase is added before the caller's listener runs and before
                            // resuming, so the code after the suspension runs once it is added.
                            PurchaseDataInterceptorProxy.addSubscription(purchase)
                            purchaseListener?.onPurchaseSuccessfully(purchase)
                            it.resume(purchase)
                        }

                    }

                    override fun onPurchaseError(throwable: Throwable) {
                        continuation.safeContinue {
                            purchaseListener?.onPurchaseError(throwable)
                            it.resume(null)
                        }

                    }

                }
            )
        }

        // isSuccessful is true exactly when a purchase came back; an error gives (null, false).
        purchaseData?.let {
            isSuccessful = true
            return PurchaseDataResult(purchaseData, isSuccessful)
        }

        return PurchaseDataResult(null, isSuccessful)
    }

    data class PurchaseDataResult(val purchase: PurchaseData?, val isSuccessful: Boolean)
}
