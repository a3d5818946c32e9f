/*
 * Defines the contract between the home screen and its presenter: View lists the navigation,
 * message, sign-in and workout callbacks the presenter can trigger, and the abstract Presenter,
 * built around a View, lists the calls the screen makes into it.
 */
package com.cytelix.challenge.ui.home

import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.settings.SettingsAction
import com.cytelix.challenge.util.settings.SimpleSettingsViewModel

class HomeContract {

    interface View : BaseView {
        fun showMessage(message: String)
        fun showSettingsMenuItems(items: ArrayList<SimpleSettingsViewModel>)
        fun openConsent()
        fun openAchievements()
        fun openFaq()
        fun openForum()
        fun openIntro()
        fun openSettings()
        fun openInstagram(uri: String)
        fun openTwitter(uri: String)
        fun openFacebook(uri: String)
        fun openGooglePlay(uri: String)
        fun openMoreApps()
        fun openMyAwards()
        /**
         * HomePresenter calls this from inside a doAsync block, so it runs on a background thread
         * and not on the main thread.
         */
        fun onSelectedWorkout(workout: Workout)
        fun signIn()
        fun signOut()
    }

    /**
     * Subclasses receive the View through the constructor and pass it on to BasePresenter.
     */
    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun getSettingsListItems()
        abstract fun checkIfFirstOpening(isNotificationEnabled: Boolean)
        abstract fun eventListener(action: SettingsAction, position: Int)
        abstract fun isAppiraterEnabled(): Boolean
        abstract fun checkSelectedWorkout()
    }
}
