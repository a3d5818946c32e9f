/*
 * Identifies the action each settings or menu row carries; SettingsFactory tags every row it
 * builds with exactly one constant.
 */
package com.cytelix.challenge.util.settings

enum class SettingsAction {
    SUBSCRIPTION_SHARING,
    OPEN_MY_AWARDS,
    OPEN_MORE_APPS,
    OPEN_FORUM,
    SEND_FEEDBACK,
    OPEN_HELP,
    OPEN_HOW_TO,
    OPEN_HOW_TO_NEGATIVE,
    ACTIVATE_SOUND,
    ACTIVATE_REMINDER,
    ACTIVATE_TIPS_STARTUP_SCREEN,
    OPEN_LEGAL_DISCLAIMER,
    RESTORE_PURCHASES,
    CONSENT_MANAGEMENT,
    RESET_PROGRESS,
    OPEN_SETTINGS,
    FAQ,
    OPEN_ACHIEVEMENTS,
    UNSUBSCRIBE
}
