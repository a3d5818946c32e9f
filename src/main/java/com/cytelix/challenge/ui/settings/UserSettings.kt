package com.cytelix.challenge.ui.settings

/**
 * The user's stored choices and app state. UserSettingsSharedPref keeps them in SharedPrefHelper.
 */
interface UserSettings {
    fun isFirstOpening(): Boolean
    fun incrementAppStartCount()

    fun isSoundAllowed(): Boolean
    fun isReminderAllowed(): Boolean
    fun setReminderStatus(value: Boolean)
    fun isTipsStartupScreenAllowed(): Boolean
    fun flipSoundAllow(): Boolean
    fun flipReminderAllow(): Boolean
    fun flipTipsStartupScreenAllow(): Boolean
    fun shouldShowTipsScreen(): Boolean
    fun setTipsScreenShownDate(value: Long)

    var crashlyticsAcceptStatus: Int
    var analyticsAcceptStatus: Int
    var performanceAcceptStatus: Int
    var flurryAcceptStatus: Int
    var appiraterAcceptStatus: Int
    fun isFlurryEnabled(): Boolean
    fun isAnalyticsEnabled(): Boolean
    fun isCrashlyticsEnabled(): Boolean
    fun isPerformanceEnabled(): Boolean
    fun isAppiraterEnabled(): Boolean

    fun isCopyToClipboardDialogAllowed(): Boolean
    fun setCopyToClipboardDialogAllow(value: Boolean)
    var isSubscriptionSynchronizationInProgress: Boolean
    fun isLikeUsOnFacebookDialogAllowed(): Boolean
    fun isFollowUsOnInstagramDialogAllowed(): Boolean
    fun isFollowUsOnTwitterDialogAllowed(): Boolean
    fun setLikeUsOnFacebookDialogAllow(value: Boolean)
    fun setFollowUsOnInstagramDialogAllow(value: Boolean)
    fun setFollowUsOnTwitterDialogAllow(value: Boolean)

    /**
     * Answers true for an EU user who has not chosen every consent yet.
     */
    fun isConsentModified(onReceived: (Boolean) -> Unit)

    fun setReminderTime(value: String)
    fun getReminderTime(): String?
    fun setReminderDays(value: String)
    fun getReminderDays(): String?
}
