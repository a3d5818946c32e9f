package com.cytelix.subscription

/**
 * A product to buy, and the tags of the offer wanted for it; with no matching offer the base plan
 * is bought.
 */
data class SubscriptionItem(
    val productId: String,
    val offerTags: List<String> = emptyList(),
)
