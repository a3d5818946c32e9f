/*
 * Exposes one mix's details to observers through LiveData and starts favorite add and remove
 * requests. Each call subscribes on the IO scheduler to a Single from RmrDetailsDataTransformer,
 * adds the subscription to subscriptions, and only logs failures.
 */
package com.cytelix.rmr.presentation.mixdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytelix.rmr.domain.entities.MixDetails
import com.cytelix.rmr.presentation.base.BaseViewModel
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MixDetailsViewModel : BaseViewModel() {

    /**
     * Set with postValue because no observeOn is applied, so the success callback runs on an IO
     * thread.
     */
    private val _mixDetails = MutableLiveData<MixDetails>()
    val mixDetails: LiveData<MixDetails>
        get() = _mixDetails

    /**
     * On error nothing is posted, so observers keep whatever value they last received.
     */
    fun getMixDetails(id: Int) {
        subscriptions.add(
            RmrDetailsDataTransformer.getMixDetails(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { _mixDetails.postValue(it) },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * The emitted Boolean is only logged, and mixDetails is not updated here; call getMixDetails
     * again to see the new isFavorite value.
     */
    fun addMixToFavorites(id: Int) {
        subscriptions.add(
            RmrDetailsDataTransformer.addMixToFavorites(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Timber.i("Mix $id has been added to favorites successfully") },
                    { Timber.e(it) }
                )
        )
    }

    fun removeMixFromFavorites(id: Int) {
        subscriptions.add(
            RmrDetailsDataTransformer.removeMixFromFavorites(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Timber.i("Mix $id has been removed from favorites successfully") },
                    { Timber.e(it) }
                )
        )
    }
}
