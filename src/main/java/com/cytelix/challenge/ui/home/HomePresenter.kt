/*
 * Drives the home screen. It turns menu actions into navigation calls on the view. At startup it
 * decides between showing the intro, with an optional default reminder, and showing the consent
 * screen. It also looks up the workout to preselect. Settings, authentication, reminders and
 * workouts are injected through Koin, while the default-reminder source is created directly. Every
 * view call goes through the nullable view, so a null view turns that call into a no-op.
 */
package com.cytelix.challenge.ui.home

import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.notification.ReminderManager
import com.cytelix.challenge.reminder.data.DefaultReminderDataSource
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.authentication.AuthenticationManager
import com.cytelix.challenge.util.settings.SettingsAction
import com.cytelix.challenge.util.settings.SettingsFactory
import org.jetbrains.anko.doAsync
import org.koin.core.KoinComponent
import org.koin.core.inject

class HomePresenter(view: HomeContract.View) : HomeContract.Presenter(view), KoinComponent {

    private val userSettings: UserSettings by inject()
    private val authenticationManager: AuthenticationManager by inject()
    private val reminderManager: ReminderManager by inject()
    private val defaultReminderDataSource = DefaultReminderDataSource()
    private val workoutRepository: WorkoutRepository by inject()

    override fun getSettingsListItems() {
        val menuItems = SettingsFactory.getMenuItems()
        view?.showSettingsMenuItems(menuItems)
    }

    /**
     * Each listed action maps to one view call. Position is not used here, and any other action
     * falls into the empty else branch and does nothing.
     */
    override fun eventListener(action: SettingsAction, position: Int) {
        when (action) {
            SettingsAction.SUBSCRIPTION_SHARING -> getSharedSubscriptions()
            SettingsAction.OPEN_MY_AWARDS -> {
                view?.openMyAwards()
            }
            SettingsAction.OPEN_MORE_APPS -> {
                view?.openMoreApps()
            }
            SettingsAction.OPEN_FORUM -> {
                view?.openForum()
            }
            SettingsAction.OPEN_SETTINGS -> {
                view?.openSettings()
            }
            SettingsAction.OPEN_ACHIEVEMENTS -> {
                view?.openAchievements()
            }
            SettingsAction.FAQ -> {
                view?.openFaq()
            }
            else -> {}
        }
    }

    /**
     * The SUBSCRIPTION_SHARING row works as an account toggle: with no current user it asks the
     * view to sign in, and otherwise to sign out.
     */
    private fun getSharedSubscriptions() {
        if (authenticationManager.currentUser == null) {
            view?.signIn()
        } else {
            view?.signOut()
        }
    }

    /**
     * On the first opening, the default reminder is stored before createReminder runs, and only
     * when notifications are enabled. The intro opens either way. On later openings, the consent
     * screen opens only when isConsentModified passes true to its callback.
     */
    override fun checkIfFirstOpening(isNotificationEnabled: Boolean) {
        if (userSettings.isFirstOpening()) {
            if (isNotificationEnabled){
                defaultReminderDataSource.setDefaultReminder()
                reminderManager.createReminder()
            }
            view?.openIntro()
        } else {
            userSettings.isConsentModified {
                if (it) {
                    view?.openConsent()
                }
            }
        }
    }

    override fun isAppiraterEnabled(): Boolean {
        return userSettings.isAppiraterEnabled()
    }

    /**
     * findLast scans the whole list and keeps the latest match. With workouts A (done), B (done)
     * and C (not done), it selects B. If no workout has a done date, the view is not called.
     */
    override fun checkSelectedWorkout() {
        // The last workout that has a done date is the one to show.
        doAsync {
            workoutRepository.getAllWorkouts()
                .findLast { it.doneDate.isNotEmpty() }
                ?.let {
                    view?.onSelectedWorkout(it)
                }
        }
    }
}
