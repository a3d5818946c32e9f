/*
 * Gathers a user's subscriptions from Play billing and from a remote sharing store, checks the
 * shared ones, writes their state back remotely, and reports the merged set. syncSubscriptions
 * drives the other methods in order: it restores local purchases, then shared ones by user id, and
 * validates the shared list only if that fetch succeeded. Each callback-based API is bridged into
 * a suspend call with suspendCancellableCoroutine and resumed through safeContinue. Valid
 * purchases from either source are also handed to PurchaseDataInterceptorProxy.
 */
package com.cytelix.subscription

import android.content.Context
import com.android.billingclient.api.Purchase
import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.ext.safeContinue
import com.cytelix.subscription.purchasevalidator.ValidatePurchaseListener
import com.cytelix.subscription.purchasevalidator.api.PurchaseValidator
import com.cytelix.subscription.sharing.PurchasedItemsListener
import com.cytelix.subscription.sharing.api.SubscriptionSharing
import com.cytelix.subscription.sharing.domain.SharedPurchaseData
import com.cytelix.subscription.sharing.domain.toPurchaseData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

open class BaseSubscriptionUseCase {
    /**
     * Each producer below sets isSuccessful to true only when it returns at least one purchase, so
     * an empty list always comes with false.
     */
    protected data class RestoredPurchaseData(val purchases: List<PurchaseData>, val isSuccessful: Boolean)


    /**
     * Retrieves subscriptions purchased by the user within this app.
     * Returns the subscriptions together with a success flag.
     */
    protected open suspend fun restoreCurrentAppSubscriptions(): RestoredPurchaseData {
        /**
         * Suspends until the billing restore callback delivers its purchase list.
         */
        val restoredSubs = suspendCancellableCoroutine<List<Purchase>> { continuation ->
            SubscriptionBilling.restoreSubs { purchases ->
                continuation.safeContinue { it.resume(purchases) }
            }
        }

        return if (restoredSubs.isNotEmpty()) {
            val mappedSubs = restoredSubs.map { PurchaseMapper.toPurchaseData(it) }
            // Only a non-empty restore reaches the interceptor proxy.
            PurchaseDataInterceptorProxy.addSubscriptions(mappedSubs)
            RestoredPurchaseData(mappedSubs, true)
        } else {
            RestoredPurchaseData(emptyList(), false)
        }
    }

    /**
     * Fetches subscription data shared by the user from remote System.
     * Returns the subscription data together with a success flag.
     */
    protected open suspend fun restoreSharedSubscriptions(userId: String?): RestoredPurchaseData {
        // With no user id there is no remote call, and the false flag sends syncSubscriptions down
        // its local-only path.
        if (userId == null) return RestoredPurchaseData(emptyList(), false)

        val restoredSubs = suspendCancellableCoroutine<List<PurchaseData>?> { continuation ->
            SubscriptionSharing.fetchSubscriptionPurchaseDataList(userId, object : PurchasedItemsListener<List<SharedPurchaseData>> {
                override fun onSuccess(data: List<SharedPurchaseData>) {
                    continuation.safeContinue {
                        // Keeps entries whose isRemoved is null or false: entries flagged true,
                        // null and false leave two purchases.
                        data.filter { it.isRemoved == null || it.isRemoved == false }.map { it.toPurchaseData() }.let(it::resume)
                    }
                }

                override fun onError(error: Throwable) {
                    // An error resumes with null instead of throwing, so it becomes an
                    // unsuccessful result below.
                    continuation.safeContinue { cont ->  cont.resume(null)}
                }
            })
        }

        // A fetch error (null) and an empty list give the same result, so callers cannot tell them
        // apart.
        return if (restoredSubs.isNullOrEmpty()) {
            RestoredPurchaseData(emptyList(), false)
        } else {
            RestoredPurchaseData(restoredSubs, true)
        }
    }

    /**
     * Validates the shared subscriptions and updates their removed state in the remote system.
     */
    protected open suspend fun validateSharedSubscriptions(context: Context, userUid: String?, purchases: List<PurchaseData>): RestoredPurchaseData {
        val validPurchases = suspendCancellableCoroutine<List<PurchaseData>> { continuation ->
            PurchaseValidator.validatePurchases(context, purchases, object : ValidatePurchaseListener {
                override fun onValidatePurchaseCompleted(validPurchases: List<PurchaseData>, invalidPurchases: List<PurchaseData>) {
                    continuation.safeContinue {
                        // The remote writes below pass no listener, so the continuation resumes
                        // without waiting for them.
                        PurchaseDataInterceptorProxy.addSubscriptions(validPurchases)

                        markAsRemoved(invalidPurchases, userUid)

                        markAsActive(validPurchases, userUid)

                        it.resume(validPurchases)
                    }
                }

                override fun onValidatePurchaseError(throwable: Throwable?) {
                    continuation.safeContinue {
                        Timber.e("Error occurred: ${throwable?.message}")
                        // A validation error is logged and yields an empty list, which becomes an
                        // unsuccessful result.
                        it.resume(emptyList())
                    }
                }
            })
        }

        return if (validPurchases.isNotEmpty()) {
            RestoredPurchaseData(validPurchases, true)
        } else {
            RestoredPurchaseData(emptyList(), false)
        }
    }

    /**
     * Marks the specified purchases as removed in the remote system.
     */
    protected open fun markAsRemoved(invalidPurchases: List<PurchaseData>, userUid: String?) {
        // Without a user id no remote state is changed.
        userUid?.let {
            invalidPurchases.forEach { purchase ->
                SubscriptionSharing.markRemovedState(it, purchase, isRemoved = true, listener = null)
            }
        }
    }

    /**
     * Marks the specified purchases as active in the remote system.
     */
    protected open fun markAsActive(activePurchases: List<PurchaseData>, userUid: String?) {
        userUid?.let {
            activePurchases.forEach { purchase ->
                SubscriptionSharing.markRemovedState(it, purchase, isRemoved = false, listener = null)
            }
        }
    }


    /**
     * Saves a purchase data object to remote system.
     */
    protected open fun savePurchaseData(userUid: String?, purchaseData: PurchaseData) {
        // A null user id skips the save.
        userUid?.let {
            SubscriptionSharing.saveSubscriptionPurchaseData(it, purchaseData, null)
        }
    }

    /**
     * Synchronizes subscriptions between the Play Store, shared remote system, and the app.
     */
    protected open suspend fun syncSubscriptions(context: Context, userUid: String?, onSyncFinished: ((PurchaseDataResult) -> Unit)? = null) {
        // The two restores run one after the other, local first.
        val localSubscriptions = restoreCurrentAppSubscriptions()
        val sharedSubscriptions = restoreSharedSubscriptions(userUid)

        // If the shared fetch failed or returned nothing, every local purchase is saved remotely
        // and only local data is reported.
        if (sharedSubscriptions.isSuccessful.not()) {
            localSubscriptions.purchases.forEach { savePurchaseData(userUid, it) }
            val result = PurchaseDataResult(localSubscriptions.isSuccessful, localSubscriptions.purchases)
            onSyncFinished?.invoke(result)
            return
        }

        val validatedSubscriptions = validateSharedSubscriptions(context, userUid, sharedSubscriptions.purchases)


        // Each local purchase is saved once for every validated shared purchase that differs from
        // it. With shared [A, B] and local [A], A is saved once, because it differs from B. With
        // no validated shared purchases, nothing is saved.
        validatedSubscriptions.purchases.forEach { sharedPurchase ->
            localSubscriptions.purchases.forEach { localPurchase ->
                if (sharedPurchase != localPurchase) {
                    savePurchaseData(userUid, localPurchase)
                }
            }
        }

        // The set drops a purchase that appears in both lists (by PurchaseData equality).
        // Validated shared ones come first in the order.
        val allPurchases = mutableSetOf<PurchaseData>()
        allPurchases.addAll(validatedSubscriptions.purchases)
        allPurchases.addAll(localSubscriptions.purchases)

        // The sync counts as successful if either source produced purchases.
        val result = PurchaseDataResult(validatedSubscriptions.isSuccessful || localSubscriptions.isSuccessful, allPurchases.toList())
        onSyncFinished?.invoke(result)
    }
}
