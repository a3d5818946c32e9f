package com.cytelix.subscription.sharing.data

import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.sharing.PurchasedItemsListener
import com.cytelix.subscription.sharing.domain.SharedPurchaseData
import com.cytelix.subscription.sharing.domain.repository.SubscriptionRepository
import io.reactivex.Single

/**
 * Helper class to provide RxJava variants of functions in [SubscriptionRepository]
 */
class SubscriptionRepositoryRxWrapper(
    private val repo: SubscriptionRepository
) {

    /**
     * RxJava Single variant of [SubscriptionRepository.saveSubscriptionPurchaseData].
     * It provides either the saved [PurchaseData] or an error
     */
    fun saveSubscriptionPurchaseDataRx(userUid: String, purchaseData: PurchaseData) = Single.create<PurchaseData> { emitter ->
        repo.saveSubscriptionPurchaseData(userUid, purchaseData, object : PurchasedItemsListener<PurchaseData> {
            // Nothing runs until subscription. Each subscriber triggers its own repository call,
            // and disposing does not cancel the Firebase request.
            override fun onSuccess(result: PurchaseData) {
                emitter.onSuccess(result)
            }

            // If the Single was already disposed, RxJava 2 routes this error to
            // RxJavaPlugins.onError instead of dropping it.
            override fun onError(error: Throwable) {
                emitter.onError(error)
            }
        })
    }

    /**
     * RxJava Single variant of [SubscriptionRepository.fetchSubscriptionPurchaseDataList].
     * It provides either the saved [SharedPurchaseData] list or an error
     */
    fun fetchSubscriptionPurchaseDataListRx(userUid: String) = Single.create<List<SharedPurchaseData>> { emitter ->
        repo.fetchSubscriptionPurchaseDataList(userUid, object : PurchasedItemsListener<List<SharedPurchaseData>> {
            // The result may be an empty list.
            override fun onSuccess(result: List<SharedPurchaseData>) {
                emitter.onSuccess(result)
            }

            // This also receives the no-connection error, which is delivered synchronously during
            // subscribe.
            override fun onError(error: Throwable) {
                emitter.onError(error)
            }
        })
    }

    /**
     * RxJava Single variant of [SubscriptionRepository.deleteSubscriptionPurchaseData].
     * It provides either the deleted [PurchaseData] data or an error
     */
    fun deleteSubscriptionPurchaseDataRx(userUid: String, purchaseData: PurchaseData) = Single.create<PurchaseData> { emitter ->
        repo.deleteSubscriptionPurchaseData(userUid, purchaseData, object : PurchasedItemsListener<PurchaseData> {
            // Emits the input purchaseData, not data read back from the database.
            override fun onSuccess(result: PurchaseData) {
                emitter.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                emitter.onError(error)
            }
        })
    }

    /**
     * RxJava Single variant of [SubscriptionRepository.markRemovedState].
     * It provides either the marked [PurchaseData] data or an error
     */
    fun markAsRemoved(userUid: String, isRemoved: Boolean, purchaseData: PurchaseData) =
        Single.create<PurchaseData> { emitter ->
            repo.markRemovedState(userUid, purchaseData, isRemoved, object : PurchasedItemsListener<PurchaseData> {
                // Unlike the repository method, this takes isRemoved before purchaseData. Both
                // true and false emit the same purchaseData on success.
                override fun onSuccess(result: PurchaseData) {
                    emitter.onSuccess(result)
                }

                override fun onError(error: Throwable) {
                    emitter.onError(error)
                }
            })
        }
}
