/*
 * By default it describes no purchases: the flag is false and the set is empty.
 */
package com.cytelix.subscription.billing.api

import com.cytelix.subscription.core.PurchaseData

data class BillingPurchasesData(
    val hasPurchases: Boolean = false,
    val purchases: Set<PurchaseData> = emptySet()
)
