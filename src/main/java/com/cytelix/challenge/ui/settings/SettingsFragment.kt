/*
 * Runs the settings screen as the passive view of a presenter that is bound to this fragment.
 * After the view is created, the presenter is asked for the list items and hands them back through
 * showSettingsMenuItems, which builds the adapter. Row clicks go back to the presenter as an
 * action plus a row position, and the presenter answers by calling this fragment's view methods:
 * navigation, dialogs, purchase restore, feedback mail or a subscription page. The binding, the
 * adapter and the reset-dialog flag are the state these methods share.
 */
package com.cytelix.challenge.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentSettingsBinding
import com.cytelix.challenge.notification.NotificationTopicManager
import com.cytelix.challenge.ui.base.BaseBackNavigationFragment
import com.cytelix.challenge.ui.home.SettingsRecyclerViewAdapter
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionState
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener
import com.cytelix.challenge.util.dialog.LegalDisclaimerDialog
import com.cytelix.challenge.util.settings.SettingsAction
import com.cytelix.challenge.util.settings.SimpleSettingsViewModel
import com.cytelix.challenge.util.settings.SwitchButtonSettingsViewModel
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.core.PurchaseData
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class SettingsFragment : BaseBackNavigationFragment<SettingsContract.Presenter>(), SettingsContract.View {

    private lateinit var binding: FragmentSettingsBinding

    private lateinit var adapter: SettingsRecyclerViewAdapter

    /**
     * Set when the reset warning is shown and cleared by either dialog button, so repeated
     * requests do not stack duplicate warnings.
     */
    private var isShowingAlertDialog = false

    private val resourceProvider: ResourceProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ResourceProvider>()
    }

    private val userSettings: UserSettings by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<UserSettings>()
    }

    /**
     * Resolved from Koin on first access with this fragment as the view parameter. The NONE mode
     * means the first access does not lock.
     */
    override val presenter: SettingsContract.Presenter? by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SettingsContract.Presenter>(qualifier = null) {
            parametersOf(this@SettingsFragment)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because the list, close button and item updates all reach views through
        // it after this returns.
        binding = FragmentSettingsBinding.inflate(
            LayoutInflater.from(container?.context),
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is expected to answer with showSettingsMenuItems. Until it does, the
        // lateinit adapter is unset and setListItemSwitchValue would throw.
        presenter?.getSettingsListItems()

        binding.closeImage.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun showSettingsMenuItems(items: ArrayList<SimpleSettingsViewModel>) {
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL,
            false
        )

        // Every row click forwards its action and position to the presenter, which chooses the
        // view method to call.
        adapter = SettingsRecyclerViewAdapter(items) { action: SettingsAction, position: Int ->
            presenter?.eventListener(action, position)
        }

        binding.settingsRecyclerView.adapter = adapter
    }

    override fun openLegalDisclaimer() {
        context?.let { context ->
            val dialog = LegalDisclaimerDialog(context)
            dialog.show()
        }
    }

    override fun openConsentManagement() {
        navigate(R.id.consentManagementFragment)
    }

    override fun restorePurchases() {
        // Nothing happens if the fragment is detached. The callback gets the restored
        // subscriptions for the current user id, which is null when signed out.
        context?.let {
            SubscriptionManager.restoreSubs(
                    it,
                    FirebaseAuth.getInstance().currentUser?.uid
            ) { restoredSubs ->
                if (restoredSubs.isNotEmpty()) {
                    NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)
                    showMessage(resourceProvider.getString(R.string.alert_subscription_synchronization_successfully))
                } else {
                    NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)
                    showMessage(resourceProvider.getString(R.string.alert_no_active_subscription))
                }
                // Any non-empty result counts as subscribed: one restored item gives
                // SubscriptionState(true) and an empty list gives SubscriptionState(false),
                // matching the topic chosen above.
                AppSubscriptionStateProvider.updateState(SubscriptionState(restoredSubs.isNotEmpty()))
            }
        }
    }

    override fun showResetProgressWarning() {
        if (isShowingAlertDialog)
            return

        context?.let { context ->
            DialogFactory.createAlertDialogWitTitleAndButtons(
                    context,
                    context.getString(R.string.warning),
                    context.getString(R.string.reset_warning_message),
                    context.getString(R.string.yes),
                    context.getString(R.string.no), object : DialogListener {
                override fun onPositiveResult() {
                    presenter?.resetProgress()
                    isShowingAlertDialog = false
                }

                override fun onNegativeResult() {
                    isShowingAlertDialog = false
                }
            }).show()

            // Set only after show(), and only when a context exists. The listener callbacks reset
            // it.
            isShowingAlertDialog = true
        }
    }

    override fun resetProgress() {
        // Passes inclusive, so an existing dashboard entry and everything above it are popped
        // before a fresh dashboard is shown.
        navigate(R.id.dashboardFragment, true)
    }

    /**
     * The row at this position must hold a SwitchButtonSettingsViewModel, or the cast throws
     * ClassCastException.
     */
    override fun setListItemSwitchValue(position: Int, value: Boolean) {
        (adapter.items[position] as SwitchButtonSettingsViewModel).switchValue = value
    }

    override fun showMessage(message: String) {
        // With no context, the let yields null and no dialog is shown. Dismissing the dialog does
        // nothing because its listener is empty.
        context?.let {
            DialogFactory.createSimpleAlertDialog(
                    it,
                    message,
                    showMessageAlertDialogListener
            )
        }?.show()
    }

    override fun sendFeedback(subject: String, email: String) {
        val appName = "App Name: ${resourceProvider.getString(R.string.app_name)}"
        val appVersion = "App Version: ${resourceProvider.getVersionName()}"
        val deviceModel = "Device Model: ${Build.MODEL} ${Build.MANUFACTURER}"
        val osVersion = "OS Version: Android ${Build.VERSION.RELEASE}"

        // Lines are joined with a space before each newline, e.g. "App Name: X \nApp Version: 1.2
        // \nDevice Model: ... \nOS Version: Android 13".
        val body = "$appName \n$appVersion \n$deviceModel \n$osVersion"

        val intent = Intent(android.content.Intent.ACTION_SEND).apply {
            type = "text/plain"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
            // EXTRA_EMAIL must be a String array, so the single address is wrapped.
            putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(android.content.Intent.EXTRA_TEXT, body)
        }

        // Throws ActivityNotFoundException if no app handles ACTION_SEND with text/plain.
        startActivity(intent)
    }

    override fun openHowToNegative() {
        navigate(R.id.action_settingsFragment_to_howToNegativeFragment)
    }

    override fun openHowTo() {
        navigate(R.id.action_settingsFragment_to_howToFragment)
    }

    override fun openHelp() {
        navigate(R.id.helpFragment)
    }

    override fun openReminders() {
        navigate(
                R.id.action_settingsFragment_to_reminderFragment
        )
    }

    override fun cancelSubscription() {
        // requireContext throws if the fragment is detached at call time. The callback below uses
        // context? instead, since it may run after detachment.
        SubscriptionManager.restoreSubs(
                requireContext(),
                FirebaseAuth.getInstance().uid
        ) { purchaseDataList ->
            var url = "https://play.google.com/store/account/subscriptions"

            // Only the first purchase is checked. With purchasedItemId "monthly" and appId
            // "com.example", the URL becomes "...subscriptions?sku=monthly&package=com.example".
            // Otherwise the general subscriptions page opens.
            if (purchaseDataList.isNotEmpty() &&
                    hasActiveSubscription(purchaseDataList[0])
            ) {
                url = "https://play.google.com/store/account/subscriptions?sku=" +
                        purchaseDataList[0].purchasedItemId + "&package=" + purchaseDataList[0].appId
            }

            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun hasActiveSubscription(purchaseData: PurchaseData): Boolean {
        // A purchase counts as active when both its id and its app id are non-empty. No expiry or
        // state field is read.
        return purchaseData.purchasedItemId.isNotEmpty() && purchaseData.appId.isNotEmpty()
    }

    /**
     * With inclusive, the destination already on the back stack is popped with everything above it
     * before the new one is shown.
     */
    private fun navigate(destinationId: Int, inclusive: Boolean = false) {
        // Without inclusive the options are null, so the controller applies its default back-stack
        // handling.
        val options = if (inclusive) NavOptions.Builder().setPopUpTo(destinationId, true).build() else null
        findNavController().navigate(destinationId, null, options)
    }

    /**
     * A listener that does nothing, shared by every message dialog and created on first use.
     */
    private val showMessageAlertDialogListener by lazy {
        object : DialogListener {
            override fun onPositiveResult() {
            }

            override fun onNegativeResult() {
            }
        }
    }
}
