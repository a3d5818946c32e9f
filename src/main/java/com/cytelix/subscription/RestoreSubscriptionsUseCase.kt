/*
 * Restores this app's subscriptions inside launchWithErrorHandling and reports the restored
 * purchases through a callback.
 */
package com.cytelix.subscription

import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.emitAndCancel
import com.cytelix.subscription.core.ext.launchWithErrorHandling

internal open class RestoreSubscriptionsUseCase : BaseSubscriptionUseCase() {
    open fun execute(onRestored: (List<PurchaseData>) -> Unit) {
        launchWithErrorHandling({
            val data = restoreCurrentAppSubscriptions()
            // When the restore is unsuccessful, onRestored is never called, so callers get no
            // empty-list signal.
            if (data.isSuccessful) {
                emitAndCancel { onRestored(data.purchases) }
            }
        })
    }
}
