/*
 * Keeps the app's user settings and consent choices as key-value entries behind an injected
 * SharedPrefHelper, reading and writing through it on every access instead of caching values in
 * fields. On/off switches are stored as booleans and toggled through the helper's flip call, while
 * the start counter and tips timestamp are stored as an int and a long. Each consent status is an
 * int that defaults to ConsentManagementAcceptType.NO_SELECTED and counts as enabled only when it
 * equals ACCEPTED. isConsentModified first asks checkIfEuUser for its answer and then checks each
 * consent status against the unset default.
 */
package com.cytelix.challenge.ui.settings

import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType
import com.cytelix.challenge.util.location.checkIfEuUser
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.concurrent.TimeUnit

@Suppress("PrivatePropertyName")
class UserSettingsSharedPref : UserSettings, KoinComponent {

    //region Dependencies
    private val sharedPrefHelper: SharedPrefHelper by inject()
    //endregion

    //region Namings
    private val SOUND = "sounds_state"
    private val REMINDER = "reminder_status"
    private val TIPS_SCREEN = "tips_status"
    /**
     * Unlike the other keys, these three are public, so code outside this class can read the raw
     * key strings.
     */
    val SHARED_PREF_KEY_ZEN_MUSIC_SUBSCRIPTION_ACTIVATED = "zen_music_subscription"
    val SHARED_PREF_KEY_APP_SHARED_SUBSCRIPTION_ACTIVATED = "shared_subscription"
    val SUBSCRIPTION_SYNCHRONALIZATION_IN_PROGRESS = "SubscriptionSynchronizationInProgress"
    private val TIPS_WAS_SHOWN_IN_LAST_TIME = "TIPS_WAS_SHOWN_IN_LAST_TIME"

    private val SHOW_COPY_TO_CLIPBOARD_DIALOG = "show_copy_to_clipboard"

    private val LIKE_US_ON_FACEBOOK_DIALOG = "like_us_on_facebook"
    private val FOLLOW_US_ON_INSTAGRAM_DIALOG = "follow_us_on_instagarm"
    private val FOLLOW_US_ON_TWITTER_DIALOG = "follow_us_on_twitter"

    private val CRASHLYTICS = "crashlytics"
    private val ANALYTICS = "analytics"
    private val PERFORMANCE = "performance"
    private val FLURRY = "flurry"
    private val APPIRATER = "appirater"

    private val APP_START_COUNT = "app_start_count"
    private val REMINDER_TIME = "REMINDER_TIME"
    private val REMINDER_DAYS = "REMINDER_DAYS"

    //endregion

    override fun isFirstOpening(): Boolean = sharedPrefHelper.getInt(APP_START_COUNT, 0) <= 1
    /**
     * Read, add one, write back, with 0 as the starting value. isFirstOpening treats a count of 1
     * or less as the first opening, so if this runs once per launch, the first launch reads true
     * after its increment (0 to 1) and the second reads false (2).
     */
    override fun incrementAppStartCount() {
        val count = sharedPrefHelper.getInt(APP_START_COUNT, 0) + 1
        sharedPrefHelper.setInt(APP_START_COUNT, count)
    }

    override fun isSoundAllowed(): Boolean = sharedPrefHelper.getBoolean(SOUND)

    override fun isReminderAllowed(): Boolean = sharedPrefHelper.getBoolean(REMINDER)
    override fun setReminderStatus(value: Boolean) {
        sharedPrefHelper.setBoolean(REMINDER, value)
    }

    override fun isTipsStartupScreenAllowed(): Boolean = sharedPrefHelper.getBoolean(TIPS_SCREEN)

    override fun flipSoundAllow(): Boolean = sharedPrefHelper.flipBooleanValue(SOUND)
    override fun flipReminderAllow(): Boolean = sharedPrefHelper.flipBooleanValue(REMINDER)
    override fun flipTipsStartupScreenAllow(): Boolean =
        sharedPrefHelper.flipBooleanValue(TIPS_SCREEN)

    override fun shouldShowTipsScreen(): Boolean {
        // A missing timestamp reads as 0, so days becomes the whole day count since the epoch and
        // the method returns true.
        val lastShownTime = sharedPrefHelper.getLong(TIPS_WAS_SHOWN_IN_LAST_TIME, 0)
        val now = System.currentTimeMillis()
        // Compares whole UTC epoch day numbers, not elapsed time. For example, a tips screen shown
        // at 23:50 UTC gives days = 1 at 00:10 UTC the next day, so it shows again only twenty
        // minutes later.
        val days = TimeUnit.MILLISECONDS.toDays(now) - TimeUnit.MILLISECONDS.toDays(lastShownTime)
        return days > 0
    }

    /**
     * The stored value is compared with System.currentTimeMillis() in shouldShowTipsScreen, so
     * callers pass epoch milliseconds.
     */
    override fun setTipsScreenShownDate(value: Long) {
        sharedPrefHelper.setLong(TIPS_WAS_SHOWN_IN_LAST_TIME, value)
    }

    /**
     * Until a value is written, the getter returns NO_SELECTED. This same pattern repeats for
     * analytics, performance, flurry and appirater.
     */
    override var crashlyticsAcceptStatus: Int
        get() = sharedPrefHelper.getInt(
            CRASHLYTICS,
            ConsentManagementAcceptType.NO_SELECTED.value
        )
        set(value) {
            sharedPrefHelper.setInt(CRASHLYTICS, value)
        }

    override var analyticsAcceptStatus: Int
        get() = sharedPrefHelper.getInt(
            ANALYTICS,
            ConsentManagementAcceptType.NO_SELECTED.value
        )
        set(value) {
            sharedPrefHelper.setInt(ANALYTICS, value)
        }

    override var performanceAcceptStatus: Int
        get() = sharedPrefHelper.getInt(
            PERFORMANCE,
            ConsentManagementAcceptType.NO_SELECTED.value
        )
        set(value) {
            sharedPrefHelper.setInt(PERFORMANCE, value)
        }

    override var flurryAcceptStatus: Int
        get() = sharedPrefHelper.getInt(
            FLURRY,
            ConsentManagementAcceptType.NO_SELECTED.value
        )
        set(value) {
            sharedPrefHelper.setInt(FLURRY, value)
        }

    /**
     * Any stored value other than ACCEPTED, including the unset default, makes this return false.
     */
    override fun isFlurryEnabled(): Boolean {
        return flurryAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
    }

    override fun isAnalyticsEnabled(): Boolean {
        return analyticsAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
    }

    override fun isCrashlyticsEnabled(): Boolean {
        return crashlyticsAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
    }

    override fun isPerformanceEnabled(): Boolean {
        return performanceAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
    }

    override fun isCopyToClipboardDialogAllowed(): Boolean =
        sharedPrefHelper.getBoolean(SHOW_COPY_TO_CLIPBOARD_DIALOG)

    override fun setCopyToClipboardDialogAllow(value: Boolean) {
        sharedPrefHelper.setBoolean(
            SHOW_COPY_TO_CLIPBOARD_DIALOG,
            value
        )
    }

    /**
     * An explicit false default is passed here, unlike the boolean reads above that rely on the
     * helper's own default.
     */
    override var isSubscriptionSynchronizationInProgress: Boolean
        get() = sharedPrefHelper.getBoolean(SUBSCRIPTION_SYNCHRONALIZATION_IN_PROGRESS, false)
        set(value) {
            sharedPrefHelper.setBoolean(SUBSCRIPTION_SYNCHRONALIZATION_IN_PROGRESS, value)
        }

    override var appiraterAcceptStatus: Int
        get() = sharedPrefHelper.getInt(
            APPIRATER,
            ConsentManagementAcceptType.NO_SELECTED.value
        )
        set(value) {
            sharedPrefHelper.setInt(APPIRATER, value)
        }

    override fun isAppiraterEnabled(): Boolean {
        return appiraterAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
    }

    override fun isLikeUsOnFacebookDialogAllowed(): Boolean =
        sharedPrefHelper.getBoolean(LIKE_US_ON_FACEBOOK_DIALOG)

    override fun isFollowUsOnInstagramDialogAllowed(): Boolean =
        sharedPrefHelper.getBoolean(FOLLOW_US_ON_INSTAGRAM_DIALOG)

    override fun isFollowUsOnTwitterDialogAllowed(): Boolean =
        sharedPrefHelper.getBoolean(FOLLOW_US_ON_TWITTER_DIALOG)

    override fun setLikeUsOnFacebookDialogAllow(value: Boolean) {
        sharedPrefHelper.setBoolean(LIKE_US_ON_FACEBOOK_DIALOG, value)
    }

    override fun setFollowUsOnInstagramDialogAllow(value: Boolean) {
        sharedPrefHelper.setBoolean(FOLLOW_US_ON_INSTAGRAM_DIALOG, value)
    }

    override fun setFollowUsOnTwitterDialogAllow(value: Boolean) {
        sharedPrefHelper.setBoolean(FOLLOW_US_ON_TWITTER_DIALOG, value)
    }

    /**
     * The result arrives through onReceived inside checkIfEuUser's callback, not as a return
     * value. For a non-EU answer, onReceived gets false.
     */
    override fun isConsentModified(onReceived: (Boolean) -> Unit) {
        checkIfEuUser {
            if (!it) {
                onReceived(false)
                return@checkIfEuUser
            }

            // For EU users, the five statuses are checked in order: crashlytics, analytics,
            // performance, flurry, then appirater. The first one still at NO_SELECTED reports true
            // and stops the remaining reads.
            if (hasDefaultValue { crashlyticsAcceptStatus }) {
                onReceived(true)
                return@checkIfEuUser
            }

            if (hasDefaultValue { analyticsAcceptStatus }) {
                onReceived(true)
                return@checkIfEuUser
            }

            if (hasDefaultValue { performanceAcceptStatus }) {
                onReceived(true)
                return@checkIfEuUser
            }

            if (hasDefaultValue { flurryAcceptStatus }) {
                onReceived(true)
                return@checkIfEuUser
            }

            if (hasDefaultValue { appiraterAcceptStatus }) {
                onReceived(true)
            }
        }
    }

    override fun setReminderTime(value: String) {
        sharedPrefHelper.setString(REMINDER_TIME, value)
    }

    /**
     * The empty string passed here is the fallback when no time was stored. The nullable return
     * type follows the helper's getString signature.
     */
    override fun getReminderTime(): String? {
        return sharedPrefHelper.getString(REMINDER_TIME, "")
    }

    override fun setReminderDays(value: String) {
        sharedPrefHelper.setString(REMINDER_DAYS, value)
    }

    override fun getReminderDays(): String? {
        return sharedPrefHelper.getString(REMINDER_DAYS, "")
    }

    /**
     * Runs the block once and returns true only when its value equals NO_SELECTED.value. This lets
     * each consent property getter be passed in as a lambda.
     */
    private fun hasDefaultValue(block: () -> Int): Boolean {
        return block() == ConsentManagementAcceptType.NO_SELECTED.value
    }
}
