/*
 * Fetches one mix by id off the main thread and exposes it through a read-only LiveData. Each
 * getMix call starts a new subscription and adds its disposable to the subscriptions collection.
 * On success the mix is posted. On failure the error is only logged, so the last posted value
 * stays as it was.
 */
package com.cytelix.rmr.presentation.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.data.repositories.MixPlayerRepository
import com.cytelix.rmr.presentation.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

internal class MixPlayerViewModel : BaseViewModel() {

    /**
     * Only this class can push values through this mutable field; callers observe the read-only
     * view below.
     */
    private val _selectedMixLiveData = MutableLiveData<Mix>()
    val selectedMixLiveData: LiveData<Mix> = _selectedMixLiveData

    private val mixPlayerRepository = MixPlayerRepository()

    fun getMix(id: Int) {
        subscriptions.add(
                mixPlayerRepository.getMixById(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    _selectedMixLiveData.postValue(it)
                                },
                                {
                                    Timber.e("Error occurred while trying to get the mix id: $id. Exception: ${it.message}")
                                }
                        )
        )
    }

}
