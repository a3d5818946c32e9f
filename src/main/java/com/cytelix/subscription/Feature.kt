/*
 * Names the optional subscription features that the configuration can turn on.
 */
package com.cytelix.subscription

enum class Feature {
    SUBSCRIPTION_SHARING,
    SUBSCRIPTION_PROMOTIONS
}
