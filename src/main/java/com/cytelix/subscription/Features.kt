/*
 * Reads the shared config's features map. A feature counts as enabled when any FeatureValue is
 * stored under its key, and as disabled when the key is absent.
 */
package com.cytelix.subscription

internal fun isFeatureEnabled(feature: Feature): Boolean {
    return when(ConfigDataHolder.config.features[feature]) {
        is FeatureValue.SubscriptionSharing -> true
        is FeatureValue.SubscriptionPromotions -> true
        else -> false
    }
}

internal fun isSubscriptionSharingEnabled() = isFeatureEnabled(Feature.SUBSCRIPTION_SHARING)
internal fun isSubscriptionPromotionsEnabled() = isFeatureEnabled(Feature.SUBSCRIPTION_PROMOTIONS)
