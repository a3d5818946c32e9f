/*
 * Exposes one process-wide Billing whose calls forward to a BillingComponent built by init. Every
 * forwarding method reads the component getter, so before init each one throws
 * UninitializedPropertyAccessException. isInitialized and isBillingClientConnected read the field
 * directly and report false instead.
 */
package com.cytelix.subscription.billing.api

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cytelix.subscription.SubscriptionItem
import com.cytelix.subscription.billing.Billing
import com.cytelix.subscription.billing.BillingComponent
import com.cytelix.subscription.billing.BillingCore
import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.ComponentInitializerChecker

/**
 * The library's entry to Play Billing: a BillingComponent over a BillingCore, made by init.
 */
object SubscriptionBilling : Billing, ComponentInitializerChecker {

    /**
     * Stays null until init. It is typed as the Billing interface, so the forwarding calls rely
     * only on that contract.
     */
    private var billing: Billing? = null

    override val isInitialized: Boolean
        get() = billing != null

    /**
     * Connects a new billing client; calling it again replaces the previous one.
     */
    fun init(context: Context) {
        // Passes the application context instead of the given one, so a short-lived Activity
        // context is never what the core receives.
        billing = BillingComponent(BillingCore(context.applicationContext))
    }

    /**
     * The getter rereads billing on every call, so after a repeated init, calls go to the newest
     * component.
     */
    private val component: Billing
        get() = billing ?: throw UninitializedPropertyAccessException("SubscriptionBilling was not initialised")

    override fun buySubscriptionItem(activity: Activity, subscriptionItem: SubscriptionItem, purchaseListener: PurchaseListener?) =
        component.buySubscriptionItem(activity, subscriptionItem, purchaseListener)

    override fun buyInAppItem(activity: Activity, inAppItem: SubscriptionItem, purchaseListener: PurchaseListener?) =
        component.buyInAppItem(activity, inAppItem, purchaseListener)

    override fun restoreSubs(onReceived: ((List<Purchase>) -> Unit)?) = component.restoreSubs(onReceived)

    override fun restoreSubsHistory(onReceived: ((List<Purchase>) -> Unit)?) = component.restoreSubsHistory(onReceived)

    override fun restoreInApps(onReceived: ((List<Purchase>) -> Unit)?) = component.restoreInApps(onReceived)

    override fun restorePurchases(onSubsReceived: ((List<Purchase>) -> Unit)?, onInAppReceived: ((List<Purchase>) -> Unit)?) =
        component.restorePurchases(onSubsReceived, onInAppReceived)

    override fun hasSubscriptionAsync(onReceived: ((BillingPurchasesData) -> Unit)?) = component.hasSubscriptionAsync(onReceived)

    override fun hasSubscription() = component.hasSubscription()

    override fun getSubscriptionProductDetails(productId: String, onReceived: ((ProductDetails?) -> Unit)?) =
        component.getSubscriptionProductDetails(productId, onReceived)

    override fun hasInAppAsync(onReceived: ((BillingPurchasesData) -> Unit)?) = component.hasInAppAsync(onReceived)

    override fun hasInApp() = component.hasInApp()

    override fun getInAppProductDetails(productId: String, onReceived: ((ProductDetails?) -> Unit)?) =
        component.getInAppProductDetails(productId, onReceived)

    /**
     * Reads billing instead of component, so before init this answers false instead of throwing.
     */
    override fun isBillingClientConnected() = billing?.isBillingClientConnected() ?: false
}
