/*
 * Builds the ordered row lists for the main menu and the settings screen. Each row is a
 * SimpleSettingsViewModel or a subclass carrying a view-type code, an icon, a localized title and
 * a SettingsAction. Titles come from the injected ResourceProvider and switch states from the
 * injected UserSettings at call time, so each call returns a fresh list with current values. The
 * settings list also varies with the caller's EU flag and with
 * AppSubscriptionStateProvider.hasSubscription().
 */
package com.cytelix.challenge.util.settings

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.util.ResourceProvider
import java.util.ArrayList
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Koin resolves both injected dependencies lazily on first access, so Koin must be started before
 * either list is built.
 */
object SettingsFactory : KoinComponent {
    private val resourceProvider by inject<ResourceProvider>()
    private val userSettings by inject<UserSettings>()

    /**
     * Distinct view-type codes stored in each row's viewType so rows of different shape can be
     * told apart; the values must stay unique.
     */
    const val SIMPLE_ITEM = 1
    const val BUTTON_ITEM = 2
    const val SWITCH_BUTTON_ITEM = 3
    const val SIMPLE_RESTRICTED_ICON_ITEM = 4

    /**
     * Returns a new list of seven rows, always in the same order and the same for every user; only
     * the titles depend on the current resources.
     */
    fun getMenuItems(): ArrayList<SimpleSettingsViewModel> {
        val items = ArrayList<SimpleSettingsViewModel>()
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_more_apps_menu,
                resourceProvider.getString(R.string.more_apps),
                SettingsAction.OPEN_MORE_APPS
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_RESTRICTED_ICON_ITEM,
                R.drawable.ic_trophy,
                resourceProvider.getString(R.string.achievements),
                SettingsAction.OPEN_ACHIEVEMENTS
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.my_awards,
                resourceProvider.getString(R.string.my_awards),
                SettingsAction.OPEN_MY_AWARDS
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_help_and_support,
                resourceProvider.getString(R.string.help_and_support),
                SettingsAction.FAQ
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_share_subscription,
                resourceProvider.getString(R.string.subscription_sharing),
                SettingsAction.SUBSCRIPTION_SHARING
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_settings_menu,
                resourceProvider.getString(R.string.settings),
                SettingsAction.OPEN_SETTINGS
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_forums_menu,
                resourceProvider.getString(R.string.forums),
                SettingsAction.OPEN_FORUM
            )
        )
        return items
    }

    /**
     * Returns rows in display order: eight fixed rows, plus consent management when isEuUser is
     * true and unsubscribe while a subscription exists, so the list holds eight to ten entries.
     * For example, an EU user without a subscription gets nine rows, with consent management just
     * before reset progress.
     */
    fun getSettingsItems(isEuUser: Boolean): ArrayList<SimpleSettingsViewModel> {
        val items = ArrayList<SimpleSettingsViewModel>()
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_help_menu,
                resourceProvider.getString(R.string.how_to),
                SettingsAction.OPEN_HOW_TO
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_help_menu,
                resourceProvider.getString(R.string.help),
                SettingsAction.OPEN_HELP
            )
        )
        // Switch rows copy the current preference into switchValue when the list is built; later
        // changes in UserSettings do not reach this row until the list is rebuilt.
        items.add(
            SwitchButtonSettingsViewModel(
                SWITCH_BUTTON_ITEM,
                R.drawable.ic_sounds_menu,
                resourceProvider.getString(R.string.sounds),
                SettingsAction.ACTIVATE_SOUND,
                userSettings.isSoundAllowed()
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_reminder_menu,
                resourceProvider.getString(R.string.reminder),
                SettingsAction.ACTIVATE_REMINDER
            )
        )
        items.add(
            SwitchButtonSettingsViewModel(
                SWITCH_BUTTON_ITEM,
                R.drawable.ic_tips_menu,
                resourceProvider.getString(R.string.community_highlights),
                SettingsAction.ACTIVATE_TIPS_STARTUP_SCREEN,
                userSettings.isTipsStartupScreenAllowed()
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_legal_disclaimer_menu,
                resourceProvider.getString(R.string.legal_disclaimer),
                SettingsAction.OPEN_LEGAL_DISCLAIMER
            )
        )
        items.add(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_share_subscription,
                resourceProvider.getString(R.string.restore_purchases),
                SettingsAction.RESTORE_PURCHASES
            )
        )
        // This row is added only when the caller reports an EU user, which places it after restore
        // purchases and before reset progress.
        if (isEuUser) {
            items.add(
                SimpleSettingsViewModel(
                    SIMPLE_ITEM,
                    R.drawable.ic_consent_management_menu,
                    resourceProvider.getString(R.string.consent_management),
                    SettingsAction.CONSENT_MANAGEMENT
                )
            )
        }
        // Reset progress is the only BUTTON_ITEM row; the second string becomes its buttonText.
        items.add(
            ButtonSettingsViewModel(
                BUTTON_ITEM,
                R.drawable.ic_reset_progress_menu,
                resourceProvider.getString(R.string.reset_progress),
                SettingsAction.RESET_PROGRESS,
                resourceProvider.getString(R.string.reset)
            )
        )
        // Subscription state is read from the global provider at build time, so the unsubscribe
        // row comes last and appears only while a subscription exists.
        if (AppSubscriptionStateProvider.hasSubscription()) {
            items.add(
                SimpleSettingsViewModel(
                    SIMPLE_ITEM,
                    R.drawable.unsubscribe_icon,
                    resourceProvider.getString(R.string.text_unsubscribe),
                    SettingsAction.UNSUBSCRIBE
                )
            )
        }
        return items
    }
}
