package com.cytelix.subscription.core

/**
 * One purchase: the app it was made in, the product bought and Play's purchase token. Equal
 * purchases are the same purchase, so sets of them hold each once.
 */
data class PurchaseData(
    val appId: String,
    val purchasedItemId: String,
    val purchasedItemToken: String,
)
