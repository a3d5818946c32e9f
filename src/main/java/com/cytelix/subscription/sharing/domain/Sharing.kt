/*
 * A listener hears the outcome of the call it is passed to; fetch needs a listener, while the
 * three write calls accept null. SubscriptionSharing runs these on an IO thread and calls back on
 * the main thread.
 */
package com.cytelix.subscription.sharing.domain

import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.sharing.PurchasedItemsListener

/**
 * Purchases shared between the maker's apps, kept per signed-in user.
 */
interface Sharing {
    fun fetchSubscriptionPurchaseDataList(userUid: String, listener: PurchasedItemsListener<List<SharedPurchaseData>>)
    fun saveSubscriptionPurchaseData(userUid: String, purchaseData: PurchaseData, listener: PurchasedItemsListener<PurchaseData>?)
    fun deleteSubscriptionPurchaseData(userUid: String, purchaseData: PurchaseData, listener: PurchasedItemsListener<PurchaseData>?)
    fun markRemovedState(userUid: String, purchaseData: PurchaseData, isRemoved: Boolean, listener: PurchasedItemsListener<PurchaseData>?)
}
