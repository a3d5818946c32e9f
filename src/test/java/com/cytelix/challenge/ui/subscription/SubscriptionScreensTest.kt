/*
 * Drives the subscription screens under Robolectric with a test Play Store, Firebase and a local
 * config server. startSubscriptionScreens installs the screens' Koin singletons, resets Firebase
 * sign-in, the app's subscription state and the library's config, and then waits for
 * SubscriptionManager.init. It returns the TestPlayStore, and the tests fill that store with
 * products, owned purchases and purchase outcomes, and read its started flows. answerDialog and
 * signInWithGoogle step through the alert dialogs and the account chooser that the paywall opens.
 * stopSubscriptionScreens must run after each start, because it puts back a plain PlayStore, signs
 * out and stops Koin.
 */
package com.cytelix.challenge.ui.subscription

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.UserSettingsSharedPref
import com.cytelix.challenge.ui.subscription.BaseSubscriptionActivity.SubscriptionItemType
import com.cytelix.challenge.ui.subscription.confirmation.SubscriptionConfirmationDialogFragment
import com.cytelix.challenge.ui.subscription.confirmation.SubscriptionConfirmationSharingDialogFragment
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.subscription.ConfigDataHolder
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.TestPlayStore
import com.cytelix.subscription.configItem
import com.cytelix.subscription.configPlist
import com.cytelix.subscription.promotions.FileSubsConfigUpdater
import com.cytelix.subscription.purchaseJson
import com.cytelix.subscription.subscription
import com.cytelix.subscription.useLocalConfigServer
import com.cytelix.subscription.waitUntil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.util.UUID

/**
 * Product ids shared by the tests: MONTHLY is the owned purchase in the restore test, and ANNUAL
 * is the one bought and offered.
 */
const val MONTHLY = "standard_unlock_zen_monthly_4_99"
const val ANNUAL = "zen_unlimited_pass_yearly"

/**
 * What the subscription screens inject, and the library started as MainApplication starts it, with
 * this app's config or a [config] downloaded just now.
 */
fun startSubscriptionScreens(config: String? = null): TestPlayStore {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // A given config is written to the file and applied by FileSubsConfigUpdater before init runs,
    // so the library starts from it instead of the bundled config.
    config?.let {
        File(app.filesDir, "subscription_config_android_v1_1").writeText(it)
        FileSubsConfigUpdater(app).update()
    }
    // Koin must not already be running here, because Koin refuses a second start, so
    // stopSubscriptionScreens has to come first.
    startKoin {
        androidContext(app)
        modules(module {
            single { ResourceProvider(androidContext()) }
            single { SharedPrefHelper(androidContext()) }
            single<UserSettings> { UserSettingsSharedPref() }
        })
    }
    useLocalConfigServer()
    // Initialises Firebase only when no app exists yet, because initialising the default app twice
    // throws.
    if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
    // Signs out so that no user from an earlier test is seen as signed in.
    FirebaseAuth.getInstance().signOut()
    // Replaces any state an earlier test left with a freshly built SubscriptionState.
    AppSubscriptionStateProvider.updateState(SubscriptionState())
    // Another test of this run may have initialised the library: forget its config.
    ConfigDataHolder::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
    var ready = false
    // init is asynchronous, and waitUntil holds the test until its callback has set ready.
    SubscriptionManager.init(AppSubscriptionInitializer(app)) { ready = true }
    waitUntil { ready }
    return TestPlayStore().install()
}

fun stopSubscriptionScreens() {
    // Puts back a plain PlayStore so the next test does not inherit this test's store, products or
    // outcomes.
    BillingClient.playStore = PlayStore()
    FirebaseAuth.getInstance().signOut()
    stopKoin()
}

/** Answers the alert dialog on screen with its positive button, after checking its message. */
fun answerDialog(message: Int) {
    // Waits until a dialog is actually showing, because before that the latest alert dialog may be
    // null or an old one.
    waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    // Compares the shown message with the string resource, which proves which dialog appeared.
    assertEquals(ApplicationProvider.getApplicationContext<Application>().getString(message), shadowOf(dialog).message)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // Runs the main-thread work that the positive button posted.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The result a Google account chooser hands back for [uid]: an ID token naming the user. */
fun googleAccount(uid: String): Intent {
    // Builds three dot-joined parts: a header, claims whose subject is uid, and a literal "sig"
    // tail. Each JSON part is Base64 URL-safe encoded, without padding or line wraps.
    val token = listOf("""{"alg":"none"}""", """{"sub":"$uid","email":"$uid@example.com"}""")
        .joinToString(".", postfix = ".sig") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
    return Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, token)
}

/** Picks [uid]'s account in the account chooser that the activity opened. */
fun signInWithGoogle(activity: Activity, uid: String) {
    // Takes the account-chooser request that the activity started and answers it with RESULT_OK
    // and the token for uid.
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, googleAccount(uid))
    // The sign-in finishes asynchronously, so this waits until Firebase reports uid as the current
    // user.
    waitUntil { FirebaseAuth.getInstance().uid == uid }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionScreensTest {
    /**
     * Replaced by a fresh store before every test in setUp.
     */
    private lateinit var store: TestPlayStore

    @Before
    fun setUp() {
        store = startSubscriptionScreens()
    }

    @After
    fun tearDown() = stopSubscriptionScreens()

    /**
     * setup() takes the activity through creation to resume, so its views and click listeners
     * exist on return.
     */
    private fun paywall() = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()

    /**
     * performClick returns true only when a click listener handled the click, so a view with no
     * handler fails the test.
     */
    private fun View.click() = assertTrue(performClick())

    @Test
    fun thePaywallShowsThePlansAndOnlyAPaidPurchaseSubscribesAndReturnsOk() {
        // With a plain PlayStore in place of the test store, the first purchase attempt must end
        // in the failure dialog.
        BillingClient.playStore = PlayStore()
        val activity = paywall()
        val monthly = activity.findViewById<View>(R.id.monthlyView)
        // The plans appear only after the products have loaded, so the test waits for the monthly
        // row to become visible.
        waitUntil { monthly.visibility == View.VISIBLE }
        assertEquals("1 Month", monthly.findViewById<TextView>(R.id.subscriptionName).text.toString())
        assertEquals("12 Months", activity.findViewById<View>(R.id.annualView).findViewById<TextView>(R.id.subscriptionName).text.toString())

        monthly.click()
        answerDialog(R.string.alert_subscription_failed)
        assertFalse(AppSubscriptionStateProvider.hasSubscription())
        assertFalse(activity.isFinishing)

        // install() brings the test store back, now with an ANNUAL product that has one base plan
        // and no offer tags.
        store.install().products += subscription(ANNUAL, "base" to emptyList())
        // The next purchase flow returns this paid ANNUAL purchase.
        store.purchaseOutcome = listOf(Purchase(purchaseJson(ANNUAL, "paid-token"), ""))
        activity.findViewById<View>(R.id.annualView).click()
        waitUntil { activity.isFinishing }
        // Exactly one flow was started, and it was for the ANNUAL product.
        assertEquals(ANNUAL, store.flows.single().productDetailsParamsList[0].productDetails?.productId)
        assertTrue(AppSubscriptionStateProvider.hasSubscription())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun restoreWithLoginSharesTheUsersPurchaseAndAnotherDevicesRestoreFindsItButValidationRefusesIt() {
        // A random uid keeps this run's shared tokens apart from any left in the database under
        // other users.
        val uid = UUID.randomUUID().toString()
        store.owned += Purchase(purchaseJson(MONTHLY, "owned-token"), "")
        val activity = paywall()
        // Restoring with login first asks whether to share, then opens the account chooser, then
        // reports success.
        activity.restoreSubscriptionWithLogin(requestLogin = true)
        answerDialog(R.string.text_alert_synchronize_shared_subscriptions_or_save)
        signInWithGoogle(activity, uid)
        answerDialog(R.string.alert_subscription_synchronization_successfully)
        assertTrue(AppSubscriptionStateProvider.hasSubscription())
        var shared: List<DataSnapshot> = emptyList()
        // Each poll registers a new single-value listener, and the listener fills shared
        // asynchronously until the uid's entry has children.
        waitUntil {
            Firebase.database.getReference("purchaseToken").child(uid).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { shared = snapshot.children.toList() }
                override fun onCancelled(error: DatabaseError) = Unit
            })
            shared.isNotEmpty()
        }

        // Another device of the same user: nothing in its Play Store, the shared purchase is refused.
        store.owned.clear()
        activity.findViewById<View>(R.id.restorePurchasesTextView).click()
        answerDialog(R.string.alert_no_active_subscription)
        assertFalse(AppSubscriptionStateProvider.hasSubscription())
    }

    @Test
    fun theConfirmationLeadsToTheSharingDialogWhoseButtonSignsIn() {
        val activity = paywall()
        activity.showSubscriptionConfirmationDialog()
        // Waits until exactly one fragment of the given type has a view, then returns that view.
        fun dialogView(type: Class<out DialogFragment>): View {
            waitUntil { activity.supportFragmentManager.fragments.singleOrNull { type.isInstance(it) }?.view != null }
            return activity.supportFragmentManager.fragments.single { type.isInstance(it) }.requireView()
        }
        dialogView(SubscriptionConfirmationDialogFragment::class.java).findViewById<Button>(R.id.btnGotIt).click()
        val sharing = dialogView(SubscriptionConfirmationSharingDialogFragment::class.java)
        val title = sharing.findViewById<TextView>(R.id.tvDialogTitle)
        assertEquals(activity.getString(R.string.subscription_confirmation_title_1), title.text.toString())
        // The first Continue keeps the same dialog but changes its title and turns the button into
        // a sign-in button, and the second Continue starts Google sign-in.
        sharing.findViewById<Button>(R.id.btnContinue).click()
        assertEquals(activity.getString(R.string.subscription_confirmation_title_2), title.text.toString())
        assertEquals(activity.getString(R.string.subscription_confirmation_sign_in), sharing.findViewById<Button>(R.id.btnContinue).text.toString())

        sharing.findViewById<Button>(R.id.btnContinue).click()
        signInWithGoogle(activity, "shared-user")
    }

    @Test
    fun aPromotionsOfferIsTheOneBoughtAndAnOwnedSubscriptionIsRestoredInsteadOfBought() {
        // Restarts everything so that the library is initialised from this config instead of the
        // app's own.
        stopSubscriptionScreens()
        // The config lists ANNUAL first with the offer tag "holiday" and MONTHLY second, and with
        // it the paywall shows the annual row and hides the monthly one.
        store = startSubscriptionScreens(configPlist(configItem(0, ANNUAL, offerTags = listOf("holiday")), configItem(1, MONTHLY)))
        // ANNUAL has a base plan and a "holiday-offer" plan tagged "holiday", and the flow must
        // use the tagged offer's token.
        store.products += subscription(ANNUAL, "base" to emptyList(), "holiday-offer" to listOf("holiday"))
        store.purchaseOutcome = listOf(Purchase(purchaseJson(ANNUAL, "paid-token"), ""))
        val activity = paywall()
        val annual = activity.findViewById<View>(R.id.annualView)
        waitUntil { annual.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.monthlyView).visibility)
        annual.click()
        waitUntil { activity.isFinishing }
        assertEquals("holiday-offer", store.flows.single().productDetailsParamsList[0].offerToken)

        // The same purchase is now owned, so a second attempt at ANNUAL restores it instead of
        // starting a new flow.
        store.owned += Purchase(purchaseJson(ANNUAL, "paid-token"), "")
        val again = paywall()
        again.startSubscription(SubscriptionItemType.ANNUAL)
        answerDialog(R.string.alert_subscription_synchronization_successfully)
        waitUntil { again.isFinishing }
        // The flow count is still 1, which proves the second attempt started no purchase.
        assertEquals(1, store.flows.size)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
    }
}
