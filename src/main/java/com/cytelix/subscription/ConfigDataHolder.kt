package com.cytelix.subscription

import com.cytelix.subscription.core.ComponentInitializerChecker
import com.cytelix.subscription.promotions.AvailableProductFetcher

/**
 * Holds the config given to SubscriptionManager.init.
 */
object ConfigDataHolder : ComponentInitializerChecker {

    lateinit var config: SubscriptionConfig

    override val isInitialized: Boolean
        get() = ::config.isInitialized

    /**
     * The promotions feature's fetcher; null when promotions are off or come without one.
     */
    val availableProductFetcher: AvailableProductFetcher?
        get() = (config.features[Feature.SUBSCRIPTION_PROMOTIONS] as? FeatureValue.SubscriptionPromotions)
            ?.availableProductFetcher
}
