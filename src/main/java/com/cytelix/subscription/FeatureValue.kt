/*
 * Holds per-feature settings: sharing carries a publisher config, and promotions may carry an
 * available-product fetcher.
 */
package com.cytelix.subscription

import com.cytelix.subscription.promotions.AvailableProductFetcher

sealed class FeatureValue {
    data class SubscriptionSharing(val publisherConfig: PublisherConfig): FeatureValue()

    data class SubscriptionPromotions(val availableProductFetcher: AvailableProductFetcher? = null): FeatureValue()
}
