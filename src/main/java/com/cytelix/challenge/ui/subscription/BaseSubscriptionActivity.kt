/*
 * Drives the subscription lifecycle shared by screens that extend this activity, on top of a
 * Google/Firebase login base. Nearly every path calls SubscriptionManager.restoreSubs with the
 * current user uid, then reacts to whether the returned purchase list is empty. A non-empty list
 * subscribes the device to the SUBSCRIBED_USER notification topic and pushes
 * SubscriptionState(true) to AppSubscriptionStateProvider; an empty list does the same with
 * NEW_USER and false. Purchasing first restores, and only buys when nothing is active; login
 * success re-syncs, and login failure falls back to a silent restore.
 */
package com.cytelix.challenge.ui.subscription

import androidx.fragment.app.FragmentActivity

import com.google.firebase.auth.FirebaseAuth
import com.cytelix.challenge.R
import com.cytelix.challenge.notification.NotificationTopicManager
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.authentication.FirebaseGoogleLoginActivity
import com.cytelix.challenge.ui.subscription.confirmation.SubscriptionConfirmationDialogFragment
import com.cytelix.challenge.util.BillingConstants
import com.cytelix.subscription.PurchaseDataResult
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.promotions.DefaultAvailableProductRules

import java.util.concurrent.atomic.AtomicReference

import org.koin.core.inject

import timber.log.Timber

abstract class BaseSubscriptionActivity : FirebaseGoogleLoginActivity() {

    protected val userSettings: UserSettings by inject()

    /**
     * Set to true by a successful purchase, or when startSubscriptionFlow finds an existing
     * subscription and the user dismisses its dialog.
     */
    protected var isPurchaseFinished = false

    /**
     * Holds the callback installed by initialSyncSubscription; it stays set until onDestroy, so
     * every later restore started from onStart also invokes it.
     */
    private val initialSyncListener: AtomicReference<((PurchaseDataResult) -> Unit)?> =
        AtomicReference(null)

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference drops the callback, which captures the caller's lambdas and this
        // activity, so a restore that completes late does nothing.
        initialSyncListener.set(null)
    }

    fun startSubscription(subscriptionItem: SubscriptionItemType) =
        startSubscriptionFlow(subscriptionItem)

    fun initialSyncSubscription(
        noSubscriptionDetected: () -> Unit = {},
        subscriptionDetected: () -> Unit = {}
    ) {

        Timber.i("Starting the initial sync subscriptions on $this")

        // Marked in progress before the restore starts; it is cleared only at the end of the
        // stored callback, after the state update and topic subscription.
        userSettings.isSubscriptionSynchronizationInProgress = true

        initialSyncListener.set { purchaseDataResult ->

            Timber.i("Initial sync subscriptions finished. Has subscription: ${purchaseDataResult.hasPurchases}. $this")

            AppSubscriptionStateProvider.updateState(
                SubscriptionState(
                    purchaseDataResult.hasPurchases
                )
            )

            if (purchaseDataResult.hasPurchases) {
                Timber.i("Activate zen music. $this")
                subscriptionDetected()
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)
            } else {
                noSubscriptionDetected()
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)
            }

            Timber.i("Set the subs sync in progress to false. $this")
            userSettings.isSubscriptionSynchronizationInProgress = false
        }

        // Invokes the stored callback with hasPurchases = list not empty, then publishes that
        // state again; an empty list yields hasPurchases false, so noSubscriptionDetected runs.
        SubscriptionManager.restoreSubs(this, getCurrentUserUid()) { purchaseDataList ->
            initialSyncListener.get()
                ?.let { it(PurchaseDataResult(purchaseDataList.isNotEmpty(), purchaseDataList)) }
            AppSubscriptionStateProvider.updateState(SubscriptionState(purchaseDataList.isNotEmpty()))
        }
    }

    /**
     * With displayDialog false, restores silently: no "no subscription" alert, and when purchases
     * exist the true state is published at once instead of after the success dialog closes.
     */
    fun restoreSubscription(displayDialog: Boolean = true) {
        SubscriptionManager.restoreSubs(this, getCurrentUserUid()) { purchaseDataList ->
            if (purchaseDataList.isEmpty()) {
                if (displayDialog) {
                    displayInfoDialog(resourceProvider.getString(R.string.alert_no_active_subscription))
                }

                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)

                AppSubscriptionStateProvider.updateState(SubscriptionState(false))

            } else {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)

                if (!displayDialog) {
                    AppSubscriptionStateProvider.updateState(SubscriptionState(true))
                    return@restoreSubs
                }

                // Here the true state is only published from the dialog's callback.
                displayInfoDialog(resourceProvider.getString(R.string.alert_subscription_synchronization_successfully)) {
                    AppSubscriptionStateProvider.updateState(SubscriptionState(true))
                }
            }

        }
    }

    /**
     * Login is only forced when requestLogin is true and no user is logged in; the sharing dialog
     * is then shown and the login listener syncs afterwards. Otherwise this falls through to a
     * plain restore.
     */
    fun restoreSubscriptionWithLogin(
        requestLogin: Boolean = false,
        displayDialog: Boolean = true
    ) {
        if (requestLogin && !isUserLogged()) {
            if (!isUserLogged()) {
                signIn(displayDialog, true)
            }
        } else {
            restoreSubscription(displayDialog)
        }
    }

    private fun startSubscriptionFlow(
        subscriptionItem: SubscriptionItemType
    ) {
        // Restoring first keeps an account that already owns a subscription from buying again: an
        // empty list starts a purchase, a non-empty one only confirms the sync.
        SubscriptionManager.restoreSubs(this, getCurrentUserUid()) { purchaseDataList ->
            if (purchaseDataList.isEmpty()) {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)

                buySubscription(subscriptionItem)
            } else {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)

                displayInfoDialog(resourceProvider.getString(R.string.alert_subscription_synchronization_successfully)) {
                    isPurchaseFinished = true
                    AppSubscriptionStateProvider.updateState(SubscriptionState(true))
                }
            }
        }
    }

    private fun buySubscription(subscriptionItem: SubscriptionItemType) {
        // Success and failure both publish state and switch topics; failure publishes false and
        // then shows the failed alert.
        val purchaseListener = object : PurchaseListener {
            override fun onPurchaseSuccessfully(purchase: PurchaseData) {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)

                isPurchaseFinished = true

                AppSubscriptionStateProvider.updateState(SubscriptionState(true))
            }

            override fun onPurchaseError(throwable: Throwable) {
                AppSubscriptionStateProvider.updateState(SubscriptionState(false))

                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)

                val errorText = getString(R.string.alert_subscription_failed)
                displayInfoDialog(errorText)
            }
        }

        // The product list is filtered through DefaultAvailableProductRules before the monthly or
        // annual item is picked for the requested type.
        SubscriptionManager.getAvailableProducts { subsConfigDataList ->
            val availableProducts = DefaultAvailableProductRules.applyRules(subsConfigDataList)

            val subscriptionToPurchase = when (subscriptionItem) {
                SubscriptionItemType.MONTHLY -> getMonthlyItem(availableProducts, subscriptionItem)
                SubscriptionItemType.ANNUAL -> getAnnualItem(availableProducts, subscriptionItem)
            }

            SubscriptionManager.buySubscription(
                this,
                subscriptionToPurchase,
                getCurrentUserUid(),
                purchaseListener
            )
        }
    }

    fun showSubscriptionConfirmationDialog(
        sourceActivity: FragmentActivity = this,
    ) {

        // Returns without showing anything when the host activity is finishing or destroyed, since
        // the fragment manager of such an activity should not show new dialogs.
        if (sourceActivity.isFinishing || sourceActivity.isDestroyed) return
        SubscriptionConfirmationDialogFragment() {
            // Only offer login when no Firebase user is signed in yet
            if (FirebaseAuth.getInstance().uid == null) {
                // Skips the sharing dialog and goes straight to Google login.
                signIn(displaySubscriptionSharingDialog = false)
            }
        }.show(sourceActivity.supportFragmentManager, "")
    }

    override fun onStart() {
        super.onStart()

        // Re-checks subscriptions each time the activity becomes visible, feeding the pending
        // initial-sync callback if one is set.
        SubscriptionManager.restoreSubs(this, getCurrentUserUid()) { purchaseDataList ->
            initialSyncListener.get()
                ?.let { it(PurchaseDataResult(purchaseDataList.isNotEmpty(), purchaseDataList)) }
            AppSubscriptionStateProvider.updateState(SubscriptionState(purchaseDataList.isNotEmpty()))
        }
    }

    private fun signIn(
        displayLoginStateDialog: Boolean = true,
        displaySubscriptionSharingDialog: Boolean = true,
    ) {
        val listener = createGoogleLoginStateListener(displayLoginStateDialog)

        // When false, Google login starts directly and the listener built above is not passed on;
        // otherwise the three-argument signIn shows the sharing texts and receives the listener.
        if (!displaySubscriptionSharingDialog) {
            startGoogleLogin()
            return
        }

        signIn(
            resourceProvider.getString(R.string.text_subscription_sharing),
            resourceProvider.getString(R.string.text_alert_synchronize_shared_subscriptions_or_save),
            listener
        )
    }

    private fun syncSubscription(
        displaySuccessDialog: Boolean = true,
        displayNoActiveSubscriptionsDialog: Boolean = true
    ) {

        // The flag is cleared at the start of the restore callback, before any dialog is shown.
        userSettings.isSubscriptionSynchronizationInProgress = true

        SubscriptionManager.restoreSubs(this, getCurrentUserUid()) { purchaseDataList ->

            userSettings.isSubscriptionSynchronizationInProgress = false

            if (purchaseDataList.isEmpty()) {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)

                // The false state is published only after the alert is dismissed when it is shown,
                // and immediately otherwise.
                if (displayNoActiveSubscriptionsDialog) {
                    displayInfoDialog(resourceProvider.getString(R.string.alert_no_active_subscription)) {
                        AppSubscriptionStateProvider.updateState(SubscriptionState(false))
                    }
                } else {
                    AppSubscriptionStateProvider.updateState(SubscriptionState(false))
                }
            } else {

                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)

                // Both branches publish true right away; the flag only decides whether the success
                // alert follows.
                if (displaySuccessDialog) {
                    AppSubscriptionStateProvider.updateState(SubscriptionState(true))
                    displayInfoDialog(resourceProvider.getString(R.string.alert_subscription_synchronization_successfully))
                } else {
                    AppSubscriptionStateProvider.updateState(SubscriptionState(true))
                }
            }
        }
    }

    private fun createGoogleLoginStateListener(
        displayDialog: Boolean = true
    ): GoogleLoginStateListener {
        return object : GoogleLoginStateListener {
            override fun onLoginSuccess() {
                Timber.i("Google login success")
                // The single displayDialog flag controls both the success and the no-subscription
                // dialogs of the sync.
                syncSubscription(displayDialog, displayDialog)
            }

            override fun onLoginFailed() {
                Timber.i("Google login failed")

                // Publishes false first, then runs a silent restore, which may still publish true
                // if the store reports purchases without a login.
                AppSubscriptionStateProvider.updateState(SubscriptionState(false))
                restoreSubscription(false)
            }
        }
    }

    /**
     * Each type carries the current SKU from BillingConstants as value.
     */
    enum class SubscriptionItemType(val value: String) {
        MONTHLY(BillingConstants.currentMonthlySku),
        ANNUAL(BillingConstants.currentAnnualSku)
    }
}
