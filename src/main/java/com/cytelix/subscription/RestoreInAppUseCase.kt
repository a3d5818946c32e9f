/*
 * Restores in-app purchases through the billing layer, maps each one to PurchaseData and reports
 * the list through the caller's callback.
 */
package com.cytelix.subscription

import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.core.PurchaseData

internal open class RestoreInAppUseCase {
    open fun execute(onRestored: (List<PurchaseData>) -> Unit) {
        SubscriptionBilling.restoreInApps { purchases ->
            val purchaseDataList = purchases.map(PurchaseMapper::toPurchaseData)
            // Runs before the callback, so the proxy already holds these purchases when onRestored
            // is invoked.
            PurchaseDataInterceptorProxy.addInApps(purchaseDataList)
            onRestored(purchaseDataList)
        }
    }
}
