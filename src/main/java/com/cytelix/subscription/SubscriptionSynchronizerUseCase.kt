/*
 * Starts a subscription sync for the given context and user under launchWithErrorHandling, then
 * passes the result to the optional callback inside an emitAndCancel block.
 */
package com.cytelix.subscription

import android.content.Context

import com.cytelix.subscription.core.ext.emitAndCancel
import com.cytelix.subscription.core.ext.launchWithErrorHandling

open class SubscriptionSynchronizerUseCase : BaseSubscriptionUseCase() {
    open fun execute(
        context: Context,
        userUid: String?,
        onSyncFinished: ((PurchaseDataResult) -> Unit)? = null
    ) {
        launchWithErrorHandling({
            syncSubscriptions(context, userUid) { result ->
                emitAndCancel {
                    // Without a callback, the sync result is dropped.
                    onSyncFinished?.invoke(result)
                }
            }
        })
    }
}
