package com.cytelix.subscription

import android.app.Activity
import android.content.Context

import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.PriceData
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.promotions.AvailableProductFetcher
import com.cytelix.subscription.promotions.ExpiredUserPromotion
import com.cytelix.subscription.promotions.SubsConfigData

/**
 * Public contract of the subscription library.
 */
interface Subscription {

    /**
     * Check if the subscription is initialized
     * and can execute purchase or other funtionalities.
     */
    val isSubscriptionInitialized: Boolean
    /**
     * This overload hands config supply to a SubscriptionInitializer. The one below takes context
     * and config directly.
     */
    fun init(initializer: SubscriptionInitializer, onInitReady: (() -> Unit)? = null)
    fun init(context: Context, config: SubscriptionConfig)
    fun buySubscription(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        userUid: String? = null,
        purchaseListener: PurchaseListener?
    )

    /**
     * Restore subscription purchases.
     */
    fun restoreSubs(
        context: Context,
        userUid: String? = null,
        onRestored: (result: List<PurchaseData>) -> Unit
    )

    /**
     * Unlike restoreSubs, this takes no context or user id.
     */
    fun restoreInApps(
        onRestored: (result: List<PurchaseData>) -> Unit
    )

    fun syncSubscriptions(
        context: Context,
        userUid: String?,
        onSyncFinished: ((PurchaseDataResult) -> Unit),
    )

    /**
     * forcePromotionPopup defaults to false, and implementations and callers going through this
     * type receive that default.
     */
    fun detectDisplayPromotionForExpiredUser(
        context: Context,
        userUid: String?,
        forcePromotionPopup: Boolean = false,
        onDisplayPromotionDetected: (ExpiredUserPromotion) -> Unit
    )

    /**
     * Get the price details for a subscription product id.
     * @param productId The subscription product id.
     */
    fun getSubscriptionPrice(productId: String, onReceived: ((PriceData?) -> Unit)?)

    /**
     * @see getSubscriptionPrice
     */
    fun getInAppPrice(productId: String, onReceived: ((PriceData?) -> Unit)?)

    /**
     * Get the available subscription or in-app products as response.
     */
    fun getAvailableProducts(onReceived: (result: List<SubsConfigData>) -> Unit)

    /**
     * Fetcher that provides available products synchronously.
     */
    fun getAvailableProductFetcher(): AvailableProductFetcher?
}
