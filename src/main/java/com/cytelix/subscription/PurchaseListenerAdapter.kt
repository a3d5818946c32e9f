/*
 * Forwards both purchase callbacks to an optional wrapped PurchaseListener, running each call
 * inside the scope's emitAndCancel block; when the wrapped listener is null, the block does
 * nothing.
 */
package com.cytelix.subscription

import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.emitAndCancel

import kotlinx.coroutines.CoroutineScope

internal class PurchaseListenerAdapter(
    private val scope: CoroutineScope,
    private val purchaseListener: PurchaseListener?
) : PurchaseListener {

    /**
     * A null purchase is passed on unchanged.
     */
    override fun onPurchaseSuccessfully(purchase: PurchaseData?) {
        scope.emitAndCancel {
            purchaseListener?.onPurchaseSuccessfully(purchase)
        }
    }

    override fun onPurchaseError(throwable: Throwable) {
        scope.emitAndCancel {
            purchaseListener?.onPurchaseError(throwable)
        }
    }
}
