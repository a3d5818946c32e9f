/*
 * BillingComponent wraps BillingCore to start purchase flows, restore owned subscriptions and
 * in-app items, and fetch product details. Results reach callers on the main thread through
 * postOnMainThread. Two cached BillingPurchasesData snapshots, one for subscriptions and one for
 * in-app items, live in AtomicReferences. Restore and async-check methods merge fetched purchases
 * into these caches, and hasSubscription and hasInApp only read them. Until a restore or async
 * check has run, the synchronous reads return a default BillingPurchasesData.
 */
package com.cytelix.subscription.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cytelix.subscription.PurchaseMapper
import com.cytelix.subscription.SubscriptionItem
import com.cytelix.subscription.billing.api.BillingPurchasesData
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.postOnMainThread
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

internal class BillingComponent(
    private val billingCore: BillingCore,
) : Billing {

    /**
     * Each update builds a new BillingPurchasesData and sets it, never changing the held one, so a
     * value a reader has already fetched stays unchanged.
     */
    private val hasSubscriptionItems = AtomicReference(BillingPurchasesData())
    private val hasInAppItems = AtomicReference(BillingPurchasesData())

    override fun buySubscriptionItem(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        purchaseListener: PurchaseListener?
    ) {
        Timber.i("Starting to buy subscription item: $subscriptionItem from $activity... ")
        // The trailing lambda supplies the product type, SUBS here and INAPP in buyInAppItem. The
        // listener also receives this component.
        billingCore.launchBillingFlow(
            activity,
            subscriptionItem,
            BuySubscriptionItemListener(
                purchaseListener,
                billingComponent = this
            )
        ) { BillingCore.ProductType.SUBS }
    }

    override fun buyInAppItem(
        activity: Activity,
        inAppItem: SubscriptionItem,
        purchaseListener: PurchaseListener?,
    ) {
        Timber.i("Starting to buy in-app item: $inAppItem from $activity... ")
        billingCore.launchBillingFlow(
            activity,
            inAppItem,
            BuyInAppItemListener(
                purchaseListener,
                billingComponent = this
            )
        ) { BillingCore.ProductType.INAPP }
    }

    override fun restoreSubs(onReceived: ((List<Purchase>) -> Unit)?) {
        Timber.i("Starting to restore subscription items...")
        billingCore.getSubscriptionPurchases { list ->
            Timber.i("Subscription items restored successfully with size: ${list.size}. ")
            // The merge and the caller's callback both run inside the posted block, so restoreSubs
            // updates the cache on the main thread before onReceived sees the list.
            postOnMainThread {
                addPurchaseItems(hasSubscriptionItems, list.map { PurchaseMapper.toPurchaseData(it) })
                onReceived?.invoke(list)
            }
        }
    }

    override fun restoreSubsHistory(onReceived: ((List<Purchase>) -> Unit)?) {
        Timber.i("Starting to restore subscription items history...")
        billingCore.getSubscriptionPurchasesHistory { list ->
            Timber.i("Subscription items history restored successfully with size: ${list.size}. ")
            postOnMainThread {
                addPurchaseItems(hasSubscriptionItems, list.map { PurchaseMapper.toPurchaseData(it) })
                onReceived?.invoke(list)
            }
        }
    }

    override fun restoreInApps(onReceived: ((List<Purchase>) -> Unit)?) {
        Timber.i("Starting to restore in-app items...")
        billingCore.getInAppPurchases { list ->
            Timber.i("In-app items restored successfully with size: ${list.size}. ")
            postOnMainThread {
                addPurchaseItems(hasInAppItems, list.map { PurchaseMapper.toPurchaseData(it) })
                onReceived?.invoke(list)
            }
        }
    }

    override fun restorePurchases(
        onSubsReceived: ((List<Purchase>) -> Unit)?,
        onInAppReceived: ((List<Purchase>) -> Unit)?
    ) {
        // Each restore starts only when its callback is non-null. Passing null for both does
        // nothing, and neither cache is refreshed.
        onSubsReceived?.let {
            // restoreSubs already delivers on the main thread, so this second post delays the
            // caller's callback by one more main-thread turn, after the cache merge has run.
            restoreSubs { list -> postOnMainThread { it(list) } }
        }
        onInAppReceived?.let {
            restoreInApps { list -> postOnMainThread { it(list) } }
        }
    }

    override fun hasSubscriptionAsync(onReceived: ((BillingPurchasesData) -> Unit)?) {
        Timber.i("Starting to check subscriptions async...")
        restoreSubs { list ->
            Timber.i("Subscription check finished. Has subscription: ${list.isNotEmpty()}, Size: ${list.size}")
            // An empty result clears the cache back to the default, so purchases found earlier are
            // dropped. A non-empty result is merged below, so earlier entries that are no longer
            // returned stay in the set.
            if (list.isEmpty()) {
                hasSubscriptionItems.set(BillingPurchasesData())
                onReceived?.invoke(hasSubscriptionItems.get())
                return@restoreSubs
            }
            // restoreSubs has already merged this same list before calling here. Because the
            // result is a Set, entries equal under PurchaseData's equals collapse into one.
            addPurchaseItems(hasSubscriptionItems, list.map { PurchaseMapper.toPurchaseData(it) })
            onReceived?.invoke(hasSubscriptionItems.get())
        }
    }

    /**
     * Reads the cache without querying billing, so the answer is only as fresh as the last
     * restore, async check or listener update.
     */
    override fun hasSubscription(): BillingPurchasesData {
        Timber.i("Subscription check. Has subscription: ${hasSubscriptionItems.get()}")
        return hasSubscriptionItems.get()
    }

    override fun getSubscriptionProductDetails(
        productId: String,
        onReceived: ((ProductDetails?) -> Unit)?
    ) {
        Timber.i("Starting to get subscription product details for id: $productId...")
        // The product type is passed as its string value, unlike launchBillingFlow, which takes
        // the enum.
        billingCore.getProductDetails(productId, BillingCore.ProductType.SUBS.value) {
            Timber.i("Subscription Product details fetched successfully for id: $productId. Details: $it ")
            postOnMainThread { onReceived?.invoke(it) }
        }
    }

    override fun hasInAppAsync(onReceived: ((BillingPurchasesData) -> Unit)?) {
        Timber.i("Starting to check In-app items async...")
        restoreInApps { list ->
            Timber.i("In-app items check finished. Has in-app items: ${list.isNotEmpty()}, Size: ${list.size}")
            if (list.isEmpty()) {
                hasInAppItems.set(BillingPurchasesData())
                onReceived?.invoke(hasInAppItems.get())
                return@restoreInApps
            }
            addPurchaseItems(hasInAppItems, list.map { PurchaseMapper.toPurchaseData(it) })
            onReceived?.invoke(hasInAppItems.get())
        }
    }

    override fun hasInApp(): BillingPurchasesData {
        Timber.i("In-app items check finished. Has in-app items: ${hasInAppItems.get()}")
        return hasInAppItems.get()
    }

    override fun getInAppProductDetails(productId: String, onReceived: ((ProductDetails?) -> Unit)?) {
        Timber.i("Starting to get In-App product details for id: $productId...")
        billingCore.getProductDetails(productId, BillingCore.ProductType.INAPP.value) {
            Timber.i("In-App Product details fetched successfully for id: $productId. Details: $it ")
            postOnMainThread { onReceived?.invoke(it) }
        }
    }

    /**
     * Delegates straight to BillingCore and caches nothing.
     */
    override fun isBillingClientConnected(): Boolean {
        return billingCore.isBillingClientReady()
    }

    /**
     * Adds one purchase to the existing set and always marks the snapshot as having items,
     * whatever the set held before.
     */
    private fun addPurchaseItem(
        reference: AtomicReference<BillingPurchasesData>,
        purchase: PurchaseData
    ) {
        val currentPurchases = reference.get().purchases.toMutableSet()
        currentPurchases.add(purchase)
        reference.set(
            BillingPurchasesData(
                true,
                currentPurchases
            )
        )
    }

    private fun addPurchaseItems(
        reference: AtomicReference<BillingPurchasesData>,
        purchase: List<PurchaseData>
    ) {
        // Example: the cache holds {A} and restoreSubs returns an empty list. The merge leaves {A}
        // with the flag false, and hasSubscriptionAsync then resets the cache to the default.
        val currentPurchases = reference.get().purchases.toMutableSet()
        currentPurchases.addAll(purchase)
        // The flag reflects only the newly added items, not the merged set
        val hasSubscription = purchase.isNotEmpty()
        reference.set(
            BillingPurchasesData(
                hasSubscription,
                currentPurchases
            )
        )
    }

}
