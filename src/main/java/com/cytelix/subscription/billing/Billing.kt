/*
 * Declares the billing operations the rest of the library calls. Purchases report through a
 * PurchaseListener, while restores and product lookups report through optional callbacks.
 * Subscription and in-app checks each come in two forms: one hands BillingPurchasesData to a
 * callback, the other returns it.
 */
package com.cytelix.subscription.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cytelix.subscription.SubscriptionItem
import com.cytelix.subscription.billing.api.BillingPurchasesData

/**
 * Buying, restoring and looking up products through Google Play Billing.
 */
interface Billing {
    fun buySubscriptionItem(activity: Activity, subscriptionItem: SubscriptionItem, purchaseListener: PurchaseListener?)
    fun buyInAppItem(activity: Activity, inAppItem: SubscriptionItem, purchaseListener: PurchaseListener?)
    fun restoreSubs(onReceived: ((List<Purchase>) -> Unit)?)
    fun restoreSubsHistory(onReceived: ((List<Purchase>) -> Unit)?)
    fun restoreInApps(onReceived: ((List<Purchase>) -> Unit)?)
    /**
     * Restores both kinds of purchase, passing each list to its own callback.
     */
    fun restorePurchases(onSubsReceived: ((List<Purchase>) -> Unit)?, onInAppReceived: ((List<Purchase>) -> Unit)?)
    fun hasSubscriptionAsync(onReceived: ((BillingPurchasesData) -> Unit)?)
    /**
     * Returns the result directly instead of through a callback.
     */
    fun hasSubscription(): BillingPurchasesData
    fun getSubscriptionProductDetails(productId: String, onReceived: ((ProductDetails?) -> Unit)?)
    fun hasInAppAsync(onReceived: ((BillingPurchasesData) -> Unit)?)
    fun hasInApp(): BillingPurchasesData
    fun getInAppProductDetails(productId: String, onReceived: ((ProductDetails?) -> Unit)?)
    fun isBillingClientConnected(): Boolean
}
