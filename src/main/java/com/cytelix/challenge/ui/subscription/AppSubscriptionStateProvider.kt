package com.cytelix.challenge.ui.subscription

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's one answer to "is this user subscribed?", fed by the restore and purchase results.
 */
object AppSubscriptionStateProvider {

    private val state = MutableLiveData(SubscriptionState())

    val subscriptionState: LiveData<SubscriptionState>
        get() = state

    /**
     * On the main thread the new state is read back at once; from another thread it is posted.
     */
    fun updateState(subscriptionState: SubscriptionState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            state.value = subscriptionState
        } else {
            state.postValue(subscriptionState)
        }
    }

    fun hasSubscription(): Boolean = state.value?.isActive() == true
}
