/*
 * Exposes a user's shared subscription purchases (fetch, save, delete, mark removed) through a
 * lazily created Rx wrapper around a Firebase-backed repository. Every operation follows the same
 * path: the repository call is subscribed on the IO scheduler, its result is delivered on the
 * Android main thread, logged, and forwarded to the listener's onSuccess or onError. All
 * subscriptions go into one shared CompositeDisposable, which clear disposes.
 */
package com.cytelix.subscription.sharing.api

import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.sharing.PurchasedItemsListener
import com.cytelix.subscription.sharing.data.SubscriptionFirebaseRepository
import com.cytelix.subscription.sharing.data.SubscriptionRepositoryRxWrapper
import com.cytelix.subscription.sharing.domain.SharedPurchaseData
import com.cytelix.subscription.sharing.domain.Sharing

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

object SubscriptionSharing : Sharing {

    /**
     * Created on the first sharing call, so nothing touches the repository until an operation is
     * requested.
     */
    private val subscriptionRepo by lazy {
        SubscriptionRepositoryRxWrapper(
            SubscriptionFirebaseRepository()
        )
    }
    /**
     * One container for all four operations, so clear cancels any of them still in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun fetchSubscriptionPurchaseDataList(
        userUid: String,
        listener: PurchasedItemsListener<List<SharedPurchaseData>>
    ) {
        // The fetched list for userUid is passed whole to onSuccess; any error ends the stream and
        // goes to onError instead.
        compositeDisposable.add(subscriptionRepo
            .fetchSubscriptionPurchaseDataListRx(userUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Subscriptions fetched successfully: $it")
                listener?.onSuccess(it)
            }, {
                Timber.e("Error while fetching subscriptions: $it")
                listener?.onError(it)
            }))
    }

    override fun saveSubscriptionPurchaseData(
        userUid: String,
        purchaseData: PurchaseData,
        listener: PurchasedItemsListener<PurchaseData>?
    ) {
        compositeDisposable.add(subscriptionRepo
            .saveSubscriptionPurchaseDataRx(userUid, purchaseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Subscription saved successfully $it")
                // The listener is nullable here, so a null listener leaves the result only logged.
                listener?.onSuccess(it)
            }, {
                Timber.e("Error while saving subscription: $it")
                listener?.onError(it)
            }))
    }

    override fun deleteSubscriptionPurchaseData(
        userUid: String,
        purchaseData: PurchaseData,
        listener: PurchasedItemsListener<PurchaseData>?
    ) {
        compositeDisposable.add(subscriptionRepo
            .deleteSubscriptionPurchaseDataRx(userUid, purchaseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Subscription deleted successfully: $it")
                listener?.onSuccess(it)
            }, {
                Timber.e("Error while deleting subscription: $it")
                listener?.onError(it)
            }))
    }

    override fun markRemovedState(
        userUid: String,
        purchaseData: PurchaseData,
        isRemoved: Boolean,
        listener: PurchasedItemsListener<PurchaseData>?
    ) {
        compositeDisposable.add(subscriptionRepo
            .markAsRemoved(userUid, isRemoved, purchaseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Subscription removed state marked successfully: $it")
                listener?.onSuccess(it)
            }, {
                Timber.e("Error while trying to mark the removed state: $it")
                listener?.onError(it)
            }))
    }

    fun clear() {
        // A disposed CompositeDisposable also disposes anything added to it later, so operations
        // started after clear deliver no callbacks.
        compositeDisposable.dispose()
    }
}
