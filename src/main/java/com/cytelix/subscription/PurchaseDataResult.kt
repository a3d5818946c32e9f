/*
 * Bundles a list of purchase records with a separate has-purchases flag.
 */
package com.cytelix.subscription

import com.cytelix.subscription.core.PurchaseData

data class PurchaseDataResult(
    val hasPurchases: Boolean,
    val purchases: List<PurchaseData>,
)
