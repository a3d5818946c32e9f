/*
 * Builds a fresh list for the consent screen on every call: one header followed by software items
 * for Crashlytics, Analytics, Performance and Appirater, in that order. The stored status of each
 * service in UserSettings is turned into the wasSelected and isAccept flags the adapter draws
 * from, and every item starts collapsed. Strings, colours and settings come from ResourceProvider
 * and UserSettings, which Koin injects lazily on first use, so Koin has to be started before the
 * first call. Each title is a span that colours the app name.
 */
package com.cytelix.challenge.ui.consentmanagement

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.util.ResourceProvider

import org.koin.core.KoinComponent
import org.koin.core.inject

object ConsentManagementOptionsFactory: KoinComponent {
    private const val FIREBASE_CRASHLYTICS_TERMS_URL = "https://firebase.google.com/terms/crashlytics/"
    private const val FIREBASE_PERFORMANCE_TERMS_URL = "https://developers.google.com/terms/"
    private const val FIREBASE_ANALYTICS_TERMS_URL = "https://firebase.google.com/terms/analytics/"

    /**
     * Each software item carries one of these in its id field.
     */
    const val FIREBASE_CRASHLYTICS_ID = "id_firebase_crashlytics"
    const val FIREBASE_ANALYTICS_ID = "id_firebase_analytics"
    const val FIREBASE_PERFORMANCE_ID = "id_firebase_performance"
    const val FLURRY_ID = "id_flurry"
    const val APPIRATER_ID = "id_appirater"

    private val resourceProvider: ResourceProvider by inject()
    private val userSettings: UserSettings by inject()

    /**
     * The header goes in first, so it sits at position 0 and the software items follow in the
     * order added.
     */
    fun getConsentManagementItems(): ArrayList<BaseConsentViewModel> {
        val items = arrayListOf<BaseConsentViewModel>()

        items.add(HeaderConsentViewModel(
            ConsentItemType.CONSENT_MANAGEMENT_LIST_HEADER,
            isCurrent = false,
            content = resourceProvider.getString(R.string.consent_notice_description)))

        // Firebase Crashlytics
        val firebaseCrashlyticsAcceptStatus = userSettings.crashlyticsAcceptStatus
        // A status equal to NO_SELECTED gives wasSelected false and isAccept false; ACCEPTED gives
        // both true; any other value gives selected but not accepted, and the row shows as
        // declined.
        val isFirebaseCrashlyticsSelected = firebaseCrashlyticsAcceptStatus != ConsentManagementAcceptType.NO_SELECTED.value
        val isFirebaseCrashlyticsAccept = firebaseCrashlyticsAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
        items.add(SoftwareConsentViewModel(
            ConsentItemType.CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM,
            isCurrent = false,
            id = FIREBASE_CRASHLYTICS_ID,
            name = resourceProvider.getString(R.string.firebase_crashlytics_terms),
            title = createTitle(resourceProvider.getString(R.string.firebase_crashlytics)),
            logoId = R.drawable.ic_crashlytics_logo_dark,
            description = resourceProvider.getString(R.string.firebase_crashlytics_usage_description),
            termsUrl = FIREBASE_CRASHLYTICS_TERMS_URL,
            wasSelected = isFirebaseCrashlyticsSelected,
            isAccept = isFirebaseCrashlyticsAccept))

        // Firebase Analytics
        val firebaseAnalyticsAcceptStatus = userSettings.analyticsAcceptStatus
        val isFirebaseAnalyticsSelected = firebaseAnalyticsAcceptStatus != ConsentManagementAcceptType.NO_SELECTED.value
        val isFirebaseAnalyticsAccept = firebaseAnalyticsAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
        items.add(SoftwareConsentViewModel(
            ConsentItemType.CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM,
            isCurrent = false,
            id = FIREBASE_ANALYTICS_ID,
            name = resourceProvider.getString(R.string.firebase_analytics_terms),
            title = createTitle(resourceProvider.getString(R.string.firebase_analytics)),
            logoId = 0,
            description = resourceProvider.getString(R.string.firebase_analytics_usage_description),
            termsUrl = FIREBASE_ANALYTICS_TERMS_URL,
            wasSelected = isFirebaseAnalyticsSelected,
            isAccept = isFirebaseAnalyticsAccept))

        // Firebase Performance
        val firebasePerformanceAcceptStatus = userSettings.performanceAcceptStatus
        val isFirebasePerformanceSelected = firebasePerformanceAcceptStatus != ConsentManagementAcceptType.NO_SELECTED.value
        val isFirebasePerformanceAccept = firebasePerformanceAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
        items.add(SoftwareConsentViewModel(
            ConsentItemType.CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM,
            isCurrent = false,
            id = FIREBASE_PERFORMANCE_ID,
            name = resourceProvider.getString(R.string.firebase_performance_terms),
            title = createTitle(resourceProvider.getString(R.string.firebase_performance)),
            logoId = 0,
            description = resourceProvider.getString(R.string.firebase_performance_usage_description),
            termsUrl = FIREBASE_PERFORMANCE_TERMS_URL,
            wasSelected = isFirebasePerformanceSelected,
            isAccept = isFirebasePerformanceAccept))

        val appiraterAcceptStatus = userSettings.appiraterAcceptStatus
        val isAppiraterSelected = appiraterAcceptStatus != ConsentManagementAcceptType.NO_SELECTED.value
        val isAppiraterAccept = appiraterAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value
        // The blank termsUrl on this item makes the adapter hide its terms link.
        items.add(SoftwareConsentViewModel(
            ConsentItemType.CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM,
            isCurrent = false,
            id = APPIRATER_ID,
            name = resourceProvider.getString(R.string.consent_appirater_terms),
            title = createTitle(resourceProvider.getString(R.string.consent_appirater)),
            logoId = 0,
            description = resourceProvider.getString(R.string.consent_appirater_usage_description),
            termsUrl = "",
            wasSelected = isAppiraterSelected,
            isAccept = isAppiraterAccept))

        return items
    }

    /**
     * The text is the "how" string, the app name, the "uses" string and the service name joined by
     * spaces, with only the app name coloured.
     */
    private fun createTitle(name: String): SpannableStringBuilder {
        val appName = resourceProvider.getString(R.string.app_name)
        val titleText = "${resourceProvider.getString(R.string.how)} $appName ${resourceProvider.getString(R.string.uses)} $name"
        val colorSpan = ForegroundColorSpan(resourceProvider.getColor(R.color.colorCharacter))
        // indexOf finds the first occurrence, so the span covers whichever copy of the app name
        // comes first in the joined text.
        val startIndex = titleText.indexOf(appName)
        val endIndex = startIndex + appName.length
        val spannable = SpannableStringBuilder(titleText)
        // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the coloured range also
        // takes the colour.
        spannable.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return spannable
    }
}
