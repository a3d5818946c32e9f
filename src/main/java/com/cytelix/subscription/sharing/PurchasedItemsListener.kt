package com.cytelix.subscription.sharing

/**
 * Hears the outcome of one read or write of shared purchases.
 */
interface PurchasedItemsListener<T> {
    fun onSuccess(data: T)
    fun onError(error: Throwable)
}
