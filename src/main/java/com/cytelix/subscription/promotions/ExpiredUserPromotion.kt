/*
 * Holds a user's expiry status, timestamp and optional promotion products.
 */
package com.cytelix.subscription.promotions

data class ExpiredUserPromotion(
    val isExpired: Boolean,
    val expiredAt: Long,
    val promotionProducts: List<SubsConfigData>?
)
