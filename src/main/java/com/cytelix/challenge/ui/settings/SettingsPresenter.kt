/*
 * Turns taps on the settings screen into view calls or stored preference changes, and supplies the
 * list of settings rows. Each action from eventListener either opens something through the view or
 * flips a stored switch and pushes the result back to the row at the given position. Every view
 * call uses view?, so nothing is shown once the view is null. Resetting progress is the only work
 * done off the main thread.
 */
package com.cytelix.challenge.ui.settings

import com.cytelix.challenge.R
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.notification.ReminderManager
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.location.checkIfEuUser
import com.cytelix.challenge.util.settings.SettingsAction
import com.cytelix.challenge.util.settings.SettingsAction.*
import com.cytelix.challenge.util.settings.SettingsFactory
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

class SettingsPresenter(view: SettingsContract.View) : SettingsContract.Presenter(view), KoinComponent {

    /**
     * Each dependency is injected lazily through Koin, so it is resolved on first use, not when
     * the presenter is built.
     */
    private val workoutRepository: WorkoutRepository by inject()

    private val userSettings: UserSettings by inject()

    private val reminderManager: ReminderManager by inject()

    private val resourceProvider: ResourceProvider by inject()

    override fun getSettingsListItems() {
        // The settings list differs for users located in the EU
        checkIfEuUser { isEuUser ->
            val settingsItems = SettingsFactory.getSettingsItems(isEuUser)
            view?.showSettingsMenuItems(settingsItems)
        }
    }

    /**
     * position is read only by the two switch actions; any action not listed falls to the empty
     * else branch and is ignored.
     */
    override fun eventListener(action: SettingsAction, position: Int) {
        when (action) {
            OPEN_LEGAL_DISCLAIMER -> view?.openLegalDisclaimer()
            RESTORE_PURCHASES -> view?.restorePurchases()
            CONSENT_MANAGEMENT -> view?.openConsentManagement()
            RESET_PROGRESS -> view?.showResetProgressWarning()
            ACTIVATE_SOUND -> storeSoundActivated(position)
            ACTIVATE_REMINDER -> view?.openReminders()
            ACTIVATE_TIPS_STARTUP_SCREEN -> storeTipsStartupScreenActivated(position)
            SEND_FEEDBACK -> sendFeedback()
            OPEN_HOW_TO_NEGATIVE -> view?.openHowToNegative()
            OPEN_HOW_TO -> view?.openHowTo()
            OPEN_HELP -> view?.openHelp()
            UNSUBSCRIBE -> view?.cancelSubscription()
            else -> {
            }
        }
    }

    override fun resetProgress() {
        // The repository reset runs in the background, and the view is told only after it
        // finishes, back on the UI thread.
        doAsync {
            workoutRepository.resetProgress()
            uiThread { view?.resetProgress() }
        }
    }

    private fun storeSoundActivated(position: Int) {
        // The row is set to the value the flip returns, so the switch shows what was stored.
        val flipSoundAllow = userSettings.flipSoundAllow()
        view?.setListItemSwitchValue(position, flipSoundAllow)
    }

    private fun storeTipsStartupScreenActivated(position: Int) {
        val flipTipsStartupScreenAllow = userSettings.flipTipsStartupScreenAllow()
        view?.setListItemSwitchValue(position, flipTipsStartupScreenAllow)
    }

    /**
     * Subject and recipient both come from string resources and are passed to the view to send.
     */
    private fun sendFeedback() {
        val subject = resourceProvider.getString(R.string.feedback_subject)
        val mail = resourceProvider.getString(R.string.feedback_mail)
        view?.sendFeedback(subject, mail)
    }
}
