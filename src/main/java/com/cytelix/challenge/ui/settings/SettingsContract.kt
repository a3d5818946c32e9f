/*
 * Pairs the settings screen's View interface with an abstract Presenter that receives that View
 * through BasePresenter. The View exposes display and navigation actions such as messages, switch
 * states, menu items and feedback. The Presenter handles loading list items, resetting progress
 * and row events identified by action and position.
 */
package com.cytelix.challenge.ui.settings

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.settings.SettingsAction
import com.cytelix.challenge.util.settings.SimpleSettingsViewModel

import java.util.ArrayList

class SettingsContract {
    interface View : BaseView {
        fun showMessage(message: String)
        fun showResetProgressWarning()
        fun resetProgress()
        /**
         * position is the index of the settings row whose switch is set to value.
         */
        fun setListItemSwitchValue(position: Int, value: Boolean)
        fun openReminders()
        fun openHowTo()
        fun openHowToNegative()
        fun showSettingsMenuItems(items: ArrayList<SimpleSettingsViewModel>)
        fun sendFeedback(subject: String, email: String)
        fun restorePurchases()
        fun cancelSubscription()
        fun openHelp()
        fun openConsentManagement()
        fun openLegalDisclaimer()
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun getSettingsListItems()
        abstract fun resetProgress()
        /**
         * Receives the action of a tapped settings row along with that row's index.
         */
        abstract fun eventListener(action: SettingsAction, position: Int)
    }
}
