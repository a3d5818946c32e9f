/*
 * Drives the Google sign-in screen through three LiveData flags (login, subscription and user
 * ready), with failures going to the inherited error stream. login exchanges an ID token through
 * the repository on the IO scheduler and handles the result on the main thread. A returned user
 * triggers the wrapper's success hook, then subscription sync, then a true login flag.
 */
package com.cytelix.achievements.presentation.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytelix.achievements.AchievementsWrapper
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.data.user.login.AchievementGoogleLoginRepository
import com.cytelix.achievements.data.user.login.GoogleUser
import com.cytelix.achievements.presentation.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class LoginViewModel(): BaseViewModel() {

    private val googleLoginRepository: AchievementGoogleLoginRepository =
        AchievementGoogleLoginRepository

    private val _login: MutableLiveData<Boolean> = MutableLiveData()
    val login: LiveData<Boolean> = _login

    private val _subscription: MutableLiveData<Boolean> = MutableLiveData()
    val subscription: LiveData<Boolean> = _subscription

    private val _userReady: MutableLiveData<Boolean> = MutableLiveData()
    val userReady: LiveData<Boolean> = _userReady

    /**
     * Read synchronously from the repository, unlike login, which is asynchronous.
     */
    fun checkLogged(): Boolean = googleLoginRepository.isLogged()

    fun markUserReady(userReady: Boolean){
        _userReady.postValue(userReady)
    }

    fun login(idToken: String) {
        Timber.i("Starting google login...")
        googleLoginRepository.googleLoginWithTokenId(idToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ googleUser: GoogleUser? ->
                if(googleUser != null) {
                    AchievementsWrapper.onGoogleLoginSuccessfully()
                    // Sync is started before login is posted; its callback reports separately
                    // through the subscription flag.
                    syncSubscription()
                    _login.postValue(true)
                } else {
                    // A null user counts as failure and leaves the login flag untouched.
                    _error.postValue(IllegalStateException("Cannot obtain GoogleUser!"))
                }
            }, { throwable: Throwable ->
                _error.postValue(throwable)
                Timber.i("Error occurred while trying to login with Google! Exception: $throwable")
            }).also {
                // Handed to addDisposable so the pending call can be disposed along with the view
                // model.
                addDisposable(it)
            }
    }

    fun logout() {
        Achievements.googleLogout()
        // The flag drops to false as soon as googleLogout returns, without waiting on any result.
        _login.postValue(false)
    }

    /**
     * Sets the subscription flag directly, regardless of any sync result.
     */
    fun subscriptionCreated() {
        _subscription.postValue(true)
    }

    private fun syncSubscription() {
        Achievements.achievementClient.syncSubscription {
            // A false result posts nothing, so this path can only ever set subscription to true.
            if (it) {
                _subscription.postValue(it)
            }
        }
    }


}
