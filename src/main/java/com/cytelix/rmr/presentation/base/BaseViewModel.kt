/*
 * Base view model that passes the RxJava play-mix signal into LiveData for views and collects its
 * subscriptions so they end when the model is cleared.
 */
package com.cytelix.rmr.presentation.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cytelix.rmr.presentation.PlayMixActionDetection
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

open class BaseViewModel : ViewModel() {

    protected val subscriptions: CompositeDisposable = CompositeDisposable()
    protected val playMixActionDetectedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getPlayMixActionDetected(): LiveData<Boolean> = playMixActionDetectedLiveData

    fun startListeningOnPlayMixAction() {
        subscriptions.add(PlayMixActionDetection.getPlayMixActionDetected()
            .subscribe({
                Timber.i("Play mix action detected: $it")
                // postValue accepts values from any thread and delivers them on the main thread,
                // but rapid values can merge so that only the last one arrives.
                playMixActionDetectedLiveData.postValue(it)
            }, {
                Timber.i("Error occurred while trying to get the play mix action. Ex: $it")
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes every subscription, so the app-wide subject stops calling back into
        // this cleared model.
        subscriptions.clear()
    }
}
