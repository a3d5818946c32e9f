/*
 * Backs the consent screen: it keeps the list built by ConsentManagementOptionsFactory and tracks
 * which row is expanded. It writes each accept or deny choice into UserSettings and tells the view
 * to turn the matching tool on or off. getConsentListItems must run before onItemSelected or
 * onItemAccepted, because it is what fills the list those methods index.
 */
package com.cytelix.challenge.ui.consentmanagement

import com.cytelix.challenge.ui.settings.UserSettings

import org.koin.core.KoinComponent
import org.koin.core.inject

class ConsentManagementPresenter(view: ConsentManagementContract.View) : ConsentManagementContract.Presenter(view), KoinComponent {
    /**
     * Set only by getConsentListItems. Calling the item methods before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentListItems: ArrayList<BaseConsentViewModel>

    private val userSettings by inject<UserSettings>()

    /**
     * Keeps the returned list instance itself, so the caller and presenter mutate the same items.
     * A later call replaces the stored list with the factory's new result.
     */
    override fun getConsentListItems(): ArrayList<BaseConsentViewModel> {
        return ConsentManagementOptionsFactory.getConsentManagementItems().also {
            consentListItems = it
        }
    }

    /**
     * Keeps at most one item current. Tapping the current row collapses it. Tapping another row
     * first clears and notifies every current row, then marks the tapped one. For example, with
     * row 2 current, tapping row 5 notifies 2 and then 5. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    override fun onItemSelected(position: Int) {
        // Update the is_current value
        if (consentListItems[position].isCurrent()) {
            // Simply hide the current item
            consentListItems[position].setCurrent(false)
            view?.notifyItemChanged(position)
        } else {
            // Find the current item, hide it, show selected item
            for ((index, item) in consentListItems.withIndex()) {
                if (item.isCurrent()) {
                    item.setCurrent(false)
                    view?.notifyItemChanged(index)
                }
            }
            // Show selected item detail
            consentListItems[position].setCurrent(true)
            view?.notifyItemChanged(position)
        }
    }

    override fun onItemAccepted(position: Int, value: Boolean) {
        // Throws ClassCastException if the position holds a non-software row such as a header.
        val packageItem = consentListItems[position] as SoftwareConsentViewModel
        packageItem.isAccept = value
        packageItem.wasSelected = true // The user has made a choice for this item
        view?.notifyItemChanged(position)

        val acceptValue = if (value) ConsentManagementAcceptType.ACCEPTED else ConsentManagementAcceptType.DENIED

        // An id that matches no branch updates only the row, not UserSettings. The last branch
        // stores the status without calling the view.
        when(packageItem.id) {
            ConsentManagementOptionsFactory.FIREBASE_ANALYTICS_ID -> {
                userSettings.analyticsAcceptStatus = acceptValue.value
                view?.enableAnalytics(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            ConsentManagementOptionsFactory.FLURRY_ID -> {
                userSettings.flurryAcceptStatus = acceptValue.value
                view?.enableFlurry(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            ConsentManagementOptionsFactory.FIREBASE_CRASHLYTICS_ID -> {
                userSettings.crashlyticsAcceptStatus = acceptValue.value
                view?.enableCrashlytics(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            ConsentManagementOptionsFactory.FIREBASE_PERFORMANCE_ID -> {
                userSettings.performanceAcceptStatus = acceptValue.value
                view?.enablePerformance(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            ConsentManagementOptionsFactory.APPIRATER_ID -> {
                userSettings.appiraterAcceptStatus = acceptValue.value
            }
        }
    }

    /**
     * Only writes settings. It neither updates the list rows nor calls the view's enable methods.
     */
    override fun acceptAll() {
        userSettings.crashlyticsAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
        userSettings.analyticsAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
        userSettings.performanceAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
        userSettings.flurryAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
        userSettings.appiraterAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
    }

    /**
     * A status is overwritten with DENIED only when its isXEnabled check returns false. Enabled
     * options keep their current status.
     */
    override fun declineUnaccepted() {
        // Decline the options that are not enabled
        if (!userSettings.isCrashlyticsEnabled()) userSettings.crashlyticsAcceptStatus = ConsentManagementAcceptType.DENIED.value
        if (!userSettings.isAnalyticsEnabled()) userSettings.analyticsAcceptStatus = ConsentManagementAcceptType.DENIED.value
        if (!userSettings.isPerformanceEnabled()) userSettings.performanceAcceptStatus = ConsentManagementAcceptType.DENIED.value
        if (!userSettings.isFlurryEnabled()) userSettings.flurryAcceptStatus = ConsentManagementAcceptType.DENIED.value
        if (!userSettings.isAppiraterEnabled()) userSettings.appiraterAcceptStatus = ConsentManagementAcceptType.DENIED.value
    }
}
