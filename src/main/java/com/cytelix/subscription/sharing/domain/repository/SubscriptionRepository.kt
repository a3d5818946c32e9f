/*
 * Declares the same four listener calls as Sharing with the same parameter order, purchaseData
 * before isRemoved in markRemovedState. Outcomes arrive through PurchasedItemsListener; fetch
 * requires a listener, while save, delete and markRemovedState accept null.
 */
package com.cytelix.subscription.sharing.domain.repository

import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.sharing.PurchasedItemsListener
import com.cytelix.subscription.sharing.domain.SharedPurchaseData

/**
 * Where shared purchases are stored.
 */
interface SubscriptionRepository {
    fun saveSubscriptionPurchaseData(userUid: String, purchaseData: PurchaseData, listener: PurchasedItemsListener<PurchaseData>?)
    fun fetchSubscriptionPurchaseDataList(userUid: String, listener: PurchasedItemsListener<List<SharedPurchaseData>>)
    fun deleteSubscriptionPurchaseData(userUid: String, purchaseData: PurchaseData, listener: PurchasedItemsListener<PurchaseData>?)
    fun markRemovedState(userUid: String, purchaseData: PurchaseData, isRemoved: Boolean, listener: PurchasedItemsListener<PurchaseData>?)
}
