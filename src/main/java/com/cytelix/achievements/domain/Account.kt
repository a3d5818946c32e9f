package com.cytelix.achievements.domain

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.data.user.login.AchievementGoogleLoginRepository
import com.cytelix.achievements.domain.interactors.Cleaner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Account
 *
 * Controls all account related operations and updates.
 * It is responsible to react when a user is logged in/out
 * and to handle all account related updates and actions.
 * Currently, it is responsible for a google login process.
 */
internal object Account: Cleaner {

    /**
     * Null until the first login subscribes. clear() drops it and addDisposable builds a new one,
     * because a disposed CompositeDisposable disposes anything added to it later.
     */
    private var subscriptions: CompositeDisposable? = null

    init {
        // Runs on first access of the object, so AchievementsCleaner.clear() can cancel logins
        // still in flight.
        AchievementsCleaner.addCleaner(this)
    }

    //region Google Sign In/Out
    fun setupGoogleLogin(idToken: String) {
        val disposable = AchievementGoogleLoginRepository.googleLoginWithTokenId(idToken)
            .subscribe(
                {
                    onGoogleLoginSuccessfully()
                },
                {
                    // Failures are only logged. The caller gets no callback.
                    Timber.i("Failed to setup user! Exception: $it")
                }
            )
        addDisposable(disposable)
    }

    fun googleLogout() {
        Achievements.achievementClient.enableSync()
        AchievementGoogleLoginRepository.googleLogout()
        // Runs last, so every registered cleaner, this one included, disposes its pending work
        // after sign-out.
        AchievementsCleaner.clear()
    }
    //endregion

    //region Cleaner
    override fun clear() {
        subscriptions?.dispose()
        subscriptions = null
    }
    //endregion

    fun onGoogleLoginSuccessfully() {
        Timber.i("Google login successfully.")
        Achievements.achievementClient.initiateSync()
    }

    private fun addDisposable(disposable: Disposable) {
        if (subscriptions == null) {
            subscriptions = CompositeDisposable()
        }
        subscriptions?.add(disposable)
    }
}
