/*
 * Starts a subscription purchase only after checking that the requested item appears in the list
 * of currently available products, which is fetched synchronously. The purchase itself is handed
 * to SharedSubscriptionPurchaseUseCase.
 */
package com.cytelix.subscription

import android.app.Activity

import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.promotions.AvailableProductFetcher

import timber.log.Timber

open class SharedPromoSubscriptionUseCase(
    protected val availableProductFetcher: AvailableProductFetcher
): SharedSubscriptionPurchaseUseCase() {

    open fun execute(
        activity: Activity,
        userUid: String?,
        purchaseListener: PurchaseListener?,
        subsItem: SubscriptionItem
    ) {
        Timber.i("Start checking if $subsItem is in an active period..")
        // If no product matches, the method returns without starting a purchase and without
        // calling purchaseListener.
        availableProductFetcher.getAvailableProducts()
            .filter {
                // Both productId and offerTags must be equal, so the same product under different
                // offer tags does not match.
                it.productId == subsItem.productId && it.offerTags == subsItem.offerTags
            }
            .firstOrNull()?.let {
                Timber.i("Available product found: ${it.type} for $subsItem")
                Timber.i("Starting to execute subscription purchase for ${it.productId}..")
                super.execute(activity, subsItem, userUid, purchaseListener)
            }
    }

}
