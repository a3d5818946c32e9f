package com.cytelix.challenge.ui.subscription

/**
 * Whether the user holds an active subscription; by default not.
 */
class SubscriptionState(private val active: Boolean = false) {
    fun isActive() = active
}
