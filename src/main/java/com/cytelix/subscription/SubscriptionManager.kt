/*
 * Exposes the Subscription interface as one process-wide object, and every member forwards its
 * arguments unchanged to InternalSubscriptionManager, so this object holds no state of its own.
 * SubscriptionInitializer reads isSubscriptionInitialized here to decide whether to skip setup.
 * Once its config has been provided, it calls init(context, config) here. Callers that leave out
 * optional arguments get the defaults declared on Subscription, since overrides cannot declare
 * their own.
 */
package com.cytelix.subscription

import android.app.Activity
import android.content.Context

import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.PriceData
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.promotions.AvailableProductFetcher
import com.cytelix.subscription.promotions.ExpiredUserPromotion
import com.cytelix.subscription.promotions.SubsConfigData

object SubscriptionManager : Subscription{

    /**
     * Computed on every read rather than stored, so it reflects InternalSubscriptionManager's
     * state at the moment of the call, for example right after init(context, config) has run.
     */
    override val isSubscriptionInitialized: Boolean
        get() = InternalSubscriptionManager.isSubscriptionInitialized

    /**
     * onInitReady defaults to null through the interface and is passed on as null, not replaced by
     * an empty callback.
     */
    override fun init(
        initializer: SubscriptionInitializer,
        onInitReady: (() -> Unit)?
    ) {
        InternalSubscriptionManager.init(initializer, onInitReady)
    }

    override fun init(context: Context, config: SubscriptionConfig) {
        InternalSubscriptionManager.init(context, config)
    }

    override fun buySubscription(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        userUid: String?,
        purchaseListener: PurchaseListener?
    ) {
        InternalSubscriptionManager.buySubscription(activity, subscriptionItem, userUid, purchaseListener)
    }

    override fun restoreSubs(
        context: Context,
        userUid: String?,
        onRestored: (result: List<PurchaseData>) -> Unit
    ) {
        InternalSubscriptionManager.restoreSubs(context, userUid, onRestored)
    }

    override fun restoreInApps(onRestored: (result: List<PurchaseData>) -> Unit) {
        InternalSubscriptionManager.restoreInApps(onRestored)
    }

    override fun syncSubscriptions(
        context: Context,
        userUid: String?,
        onSyncFinished: (PurchaseDataResult) -> Unit
    ) {
        InternalSubscriptionManager.syncSubscriptions(context, userUid, onSyncFinished)
    }

    /**
     * forcePromotionPopup defaults to false through the interface when a caller leaves it out.
     */
    override fun detectDisplayPromotionForExpiredUser(
        context: Context,
        userUid: String?,
        forcePromotionPopup: Boolean,
        onDisplayPromotionDetected: (ExpiredUserPromotion) -> Unit
    ) {
        InternalSubscriptionManager.detectDisplayPromotionForExpiredUser(context, userUid, forcePromotionPopup, onDisplayPromotionDetected)
    }

    override fun getSubscriptionPrice(productId: String, onReceived: ((PriceData?) -> Unit)?) {
        InternalSubscriptionManager.getSubscriptionPrice(productId, onReceived)
    }

    override fun getInAppPrice(productId: String, onReceived: ((PriceData?) -> Unit)?) {
        InternalSubscriptionManager.getInAppPrice(productId, onReceived)
    }

    override fun getAvailableProducts(onReceived: (result: List<SubsConfigData>) -> Unit) {
        InternalSubscriptionManager.getAvailableProducts(onReceived)
    }

    /**
     * Returns null whenever InternalSubscriptionManager does, keeping the nullable type declared
     * on the interface.
     */
    override fun getAvailableProductFetcher(): AvailableProductFetcher? =
        InternalSubscriptionManager.getAvailableProductFetcher()
}
