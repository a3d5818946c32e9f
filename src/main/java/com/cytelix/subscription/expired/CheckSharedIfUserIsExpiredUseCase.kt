/*
 * Decides whether the user counts as expired: no active shared subscriptions but at least one past
 * purchase. Past purchases come from this app's billing history and from shared purchases flagged
 * as removed. Each callback source is wrapped as a suspending call and awaited in turn inside
 * launchWithErrorHandling, so the three lookups run one after another. The verdict and the
 * combined expired list go to the caller's callback.
 */
package com.cytelix.subscription.expired

import android.content.Context
import com.cytelix.subscription.PurchaseMapper
import com.cytelix.subscription.RestoreSharedSubscriptionsUseCase
import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.launchWithErrorHandling
import com.cytelix.subscription.core.ext.safeContinue
import com.cytelix.subscription.sharing.PurchasedItemsListener
import com.cytelix.subscription.sharing.api.SubscriptionSharing
import com.cytelix.subscription.sharing.domain.SharedPurchaseData
import com.cytelix.subscription.sharing.domain.toPurchaseData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CheckSharedIfUserIsExpiredUseCase {

    fun execute(
        context: Context,
        userUid: String?,
        onExpiredUserDetected: (isExpired: Boolean, expiredProducts: List<PurchaseData>) -> Unit,
    ) {
        launchWithErrorHandling({
            // Active products come from the shared-subscription restore and decide the verdict on
            // their own, since any entry here rules out expiry.
            val activeProducts: List<PurchaseData> = suspendCancellableCoroutine { cont ->
                RestoreSharedSubscriptionsUseCase().execute(context, userUid) { purchases ->
                    cont.safeContinue { it.resume(purchases) }
                }
            }

            val expiredProductsForCurrentApp: List<PurchaseData> = suspendCancellableCoroutine { cont ->
                SubscriptionBilling.restoreSubsHistory { purchases ->
                    val result =
                        // only the most recent purchase from the history is taken
                        purchases.maxByOrNull { it.purchaseTime }?.let { listOf(PurchaseMapper.toPurchaseData(it)) } ?: emptyList()
                    cont.safeContinue { it.resume(result) }
                }
            }

            val expiredProductsFromShared = getExpiredProductsFromShared(userUid)

            val expiredProducts = expiredProductsForCurrentApp + expiredProductsFromShared
            // Example: no active products and one history purchase gives true, while one active
            // product gives false even with three expired items.
            val isExpired = (activeProducts.isEmpty() && expiredProducts.isNotEmpty())

            timber.log.Timber.i("User expired detector - isExpired: $isExpired - expiredProducts size: ${expiredProducts.size}")
            // The expired list is passed even when isExpired is false, so callers must check the
            // flag first.
            onExpiredUserDetected(isExpired, expiredProducts)
        })
    }

    private suspend fun getExpiredProductsFromShared(userUid: String?): List<PurchaseData> {
        // Without a user id no sharing lookup is made, so only the billing history can mark the
        // user expired.
        if (userUid == null) return emptyList()
        return suspendCancellableCoroutine { cont ->
            SubscriptionSharing.fetchSubscriptionPurchaseDataList(
                userUid,
                object : PurchasedItemsListener<List<SharedPurchaseData>> {
                    override fun onSuccess(data: List<SharedPurchaseData>) {
                        val expiredProducts =
                            // shared purchases marked as removed count as expired
                            data.filter { it.isRemoved == true }.map { sharedPurchase -> sharedPurchase.toPurchaseData() }
                        timber.log.Timber.i("Shared expired products - size: ${expiredProducts.size} items: $expiredProducts")
                        cont.safeContinue { it.resume(expiredProducts) }
                    }

                    override fun onError(error: Throwable) {
                        // A fetch failure is treated as having no shared expired products rather
                        // than aborting the whole check.
                        cont.safeContinue { it.resume(emptyList()) }
                    }
                },
            )
        }
    }
}
