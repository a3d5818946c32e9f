package com.cytelix.subscription

import android.content.Context
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.emitAndCancel
import com.cytelix.subscription.core.ext.launchWithErrorHandling

internal open class RestoreSharedSubscriptionsUseCase : BaseSubscriptionUseCase() {
    /**
     * Shared subscriptions are tried only when this app restored none; each branch below reports
     * through onRestored, with an empty list when nothing is found.
     */
    fun execute(context: Context, userUid: String?, onRestored: (List<PurchaseData>) -> Unit) {
        launchWithErrorHandling({
            val currentData = restoreCurrentAppSubscriptions()
            if (currentData.isSuccessful) {
                // Purchases of this app restored.
                syncSubscriptions(context, userUid = userUid) {
                    // The callback waits for syncing to finish but passes the locally restored
                    // purchases.
                    emitAndCancel { onRestored(currentData.purchases) }
                }
            } else {
                // No purchases of this app. Try to restore subscriptions that shared with other instances of the app.
                val sharedData = restoreSharedSubscriptions(userId = userUid)
                if (!sharedData.isSuccessful) {
                    // Nothing to restore
                    emitAndCancel { onRestored(emptyList()) }
                } else {
                    // Got purchases that shared with other app instances. Validate them.
                    val validatedData = validateSharedSubscriptions(
                        context = context,
                        userUid = userUid,
                        purchases = sharedData.purchases,
                    )
                    // Invalid shared purchases are dropped entirely rather than partially
                    // returned.
                    if (validatedData.isSuccessful) {
                        // Got valid shared subscriptions.
                        emitAndCancel { onRestored(validatedData.purchases) }
                    } else {
                        // No valid shared subscriptions.
                        emitAndCancel { onRestored(emptyList()) }
                    }
                }
            }
        })
    }
}
