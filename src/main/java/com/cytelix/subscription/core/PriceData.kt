package com.cytelix.subscription.core

/**
 * A product's price as billing formats it; empty strings when no price is known.
 */
data class PriceData(
    val price: String = "",
    val currencyCode: String = "",
)
