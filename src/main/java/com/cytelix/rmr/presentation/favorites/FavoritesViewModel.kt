/*
 * Loads the favorites list through ResultUseCase and exposes it, together with a loading flag, as
 * read-only LiveData. Callers observe resultLiveData and loading and trigger getResult(). Every
 * call adds its subscription to the base class's subscriptions container.
 */
package com.cytelix.rmr.presentation.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.domain.result.IResultUseCase
import com.cytelix.rmr.domain.result.ResultUseCase
import com.cytelix.rmr.presentation.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

internal class FavoritesViewModel : BaseViewModel() {

    private val _resultLiveData = MutableLiveData<List<ResultData>>()
    val resultLiveData: LiveData<List<ResultData>> = _resultLiveData
    /**
     * The use case is created directly by the ViewModel rather than passed in.
     */
    private val resultUseCase: IResultUseCase = ResultUseCase()
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Fetches on an io thread and delivers on the main thread; loading turns false once a list
     * arrives or the fetch fails, and errors are logged.
     */
    fun getResult() {
        // Loading is posted before subscribing, so the progress bar shows even if the fetch
        // finishes at once.
        _loading.postValue(true)
        subscriptions.add(resultUseCase.getFavoritesResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // postValue queues each value for the main thread, so the list and the false
                    // loading flag reach observers on a later main-loop pass.
                    _resultLiveData.postValue(it)
                    _loading.postValue(false)
                }, {
                    // On failure no list is posted, so observers keep whatever list they last
                    // received.
                    Timber.d(it)
                    _loading.postValue(false)
                }))
    }
}
