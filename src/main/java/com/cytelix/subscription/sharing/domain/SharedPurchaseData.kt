package com.cytelix.subscription.sharing.domain

import com.cytelix.subscription.core.PurchaseData

/**
 * A purchase as stored for sharing. Mutable with defaults, so the database can build it from its
 * stored fields; isRemoved is true once validation found the purchase no longer valid.
 */
data class SharedPurchaseData(
    var appId: String = "",
    var purchasedItemId: String = "",
    var purchasedItemToken: String = "",
    var isRemoved: Boolean? = null,
)

fun SharedPurchaseData.toPurchaseData() = PurchaseData(appId, purchasedItemId, purchasedItemToken)

fun PurchaseData.toSharedPurchaseData(removedState: Boolean) =
    SharedPurchaseData(appId, purchasedItemId, purchasedItemToken, removedState)
