package com.cytelix.challenge.ui.consentmanagement

import com.cytelix.challenge.ui.settings.UserSettings

import org.koin.core.KoinComponent
import org.koin.core.inject

class ConsentManagementPresenter(view: ConsentManagementContract.View) : ConsentManagementContract.Presenter(view), KoinComponent {
    /**
     * Load this through getConsentListItems before onItemSelected or onItemAccepted runs, because
     * reading the lateinit property before then throws.
     */
    private lateinit var consentListItems: ArrayList<BaseConsentViewModel>

    private val userSettings by inject<UserSettings>()

    /**
     * Each call points the list that the other methods edit at the factory's result, and later
     * positions index into this returned list.
     */
    override fun getConsentListItems(): ArrayList<BaseConsentViewModel> {
        return ConsentManagementOptionsFactory.getConsentManagementItems().also {
            consentListItems = it
        }
    }

    /**
     * At most one item is current: tapping the current item collapses it, and tapping another
     * clears every current item before marking it.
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
        // Only software rows take a choice, so a header position here throws ClassCastException.
        val packageItem = consentListItems[position] as SoftwareConsentViewModel
        packageItem.isAccept = value
        packageItem.wasSelected = true // The user has made a choice for this item
        view?.notifyItemChanged(position)

        val acceptValue = if (value) ConsentManagementAcceptType.ACCEPTED else ConsentManagementAcceptType.DENIED

        // An id not matched below only updates the row and persists nothing. Appirater is stored
        // but has no enable call on the view.
        when(packageItem.id) {
            "id_firebase_analytics" -> {
                userSettings.setAnalyticsAcceptStatus(acceptValue.value)
                view?.enableAnalytics(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            "id_flurry" -> {
                userSettings.setFlurryAcceptStatus(acceptValue.value)
                view?.enableFlurry(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            "id_firebase_crashlytics" -> {
                userSettings.setCrashlyticsAcceptStatus(acceptValue.value)
                view?.enableCrashlytics(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            "id_firebase_performance" -> {
                userSettings.setPerformanceAcceptStatus(acceptValue.value)
                view?.enablePerformance(acceptValue == ConsentManagementAcceptType.ACCEPTED)
            }
            "id_appirater" -> {
                userSettings.setAppiraterAcceptStatus(acceptValue.value)
            }
        }
    }

    /**
     * This only writes settings, leaving the row state and the view's enable calls unchanged.
     */
    override fun acceptAll() {
        userSettings.setCrashlyticsAcceptStatus(ConsentManagementAcceptType.ACCEPTED.value)
        userSettings.setAnalyticsAcceptStatus(ConsentManagementAcceptType.ACCEPTED.value)
        userSettings.setPerformanceAcceptStatus(ConsentManagementAcceptType.ACCEPTED.value)
        userSettings.setFlurryAcceptStatus(ConsentManagementAcceptType.ACCEPTED.value)
        userSettings.setAppiraterAcceptStatus(ConsentManagementAcceptType.ACCEPTED.value)
    }

    /**
     * Enabled options keep their stored status, and only the others are written as DENIED.
     */
    override fun declineUnaccepted() {
        // Decline the options that are not enabled
        if (!userSettings.isCrashlyticsEnabled) userSettings.setCrashlyticsAcceptStatus(ConsentManagementAcceptType.DENIED.value)
        if (!userSettings.isAnalyticsEnabled) userSettings.setAnalyticsAcceptStatus(ConsentManagementAcceptType.DENIED.value)
        if (!userSettings.isPerformanceEnabled) userSettings.setPerformanceAcceptStatus(ConsentManagementAcceptType.DENIED.value)
        if (!userSettings.isFlurryEnabled) userSettings.setFlurryAcceptStatus(ConsentManagementAcceptType.DENIED.value)
        if (!userSettings.isAppiraterEnabled) userSettings.setAppiraterAcceptStatus(ConsentManagementAcceptType.DENIED.value)
    }
}
