package com.cytelix.subscription.promotions

/**
 * A product's promotion: its text and the URL of its banner image.
 */
data class PromotionData(
    val promoDescription: String?,
    val promoImage: String?,
)
