package com.cytelix.subscription

/**
 * What the library runs with: the app's Play package name and the features it enables, each with
 * its configuration.
 */
data class SubscriptionConfig(
    val appId: String,
    val features: Map<Feature, FeatureValue> = emptyMap(),
)
