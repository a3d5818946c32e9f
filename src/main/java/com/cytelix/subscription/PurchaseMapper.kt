/*
 * Converts a billing-library purchase into a PurchaseData record stamped with the configured app
 * id.
 */
package com.cytelix.subscription

import com.android.billingclient.api.Purchase
import com.cytelix.subscription.core.PurchaseData

internal object PurchaseMapper {
    fun toPurchaseData(purchase: Purchase): PurchaseData {
        // Only the first product id of the purchase is kept.
        return PurchaseData(
            appId = ConfigDataHolder.config.appId,
            purchasedItemId = purchase.products[0],
            purchasedItemToken = purchase.purchaseToken,
        )
    }
}
