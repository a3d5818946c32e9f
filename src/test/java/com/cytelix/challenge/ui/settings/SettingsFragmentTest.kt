/*
 * Tests the settings screen with a local EU check server, Koin built through startAppKoin, and a
 * RecordingNavController that captures where each row leads. showSettings waits until the list
 * adapter is set, because the list is built only after the EU check answers, and row scrolls to a
 * row by its title so that its view holder is bound. The first test covers an EU non-subscriber:
 * the row set, switches that persist to UserSettings, the navigation targets and close. It then
 * covers a subscriber outside the EU, who gets no consent row and an unsubscribe row at the end.
 * The second test seeds Room workouts, starts SubscriptionManager with a TestPlayStore and checks
 * reset, restore and unsubscribe. The @After hook stops Koin and the server and puts the global
 * subscription state back to its default.
 */
package com.cytelix.challenge.ui.settings

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.cytelix.challenge.R
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.challenge.ui.home.SettingsRecyclerViewAdapter
import com.cytelix.challenge.ui.subscription.AppSubscriptionInitializer
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionState
import com.cytelix.challenge.util.BillingConstants
import com.cytelix.challenge.util.WorkoutUtil
import com.cytelix.subscription.ConfigDataHolder
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.TestPlayStore
import com.cytelix.subscription.purchaseJson
import com.cytelix.subscription.useLocalConfigServer
import com.cytelix.subscription.waitUntil
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built with each test instance, so the check server is running before any screen is shown;
     * isEu can be changed before a later request.
     */
    private val euCheck = EuCheck(true)
    /**
     * JUnit makes a new instance for each test, so each test starts its own Koin, which stop()
     * ends.
     */
    private val koin = startAppKoin(module {
        factory<SettingsContract.Presenter> { (view: SettingsContract.View) -> SettingsPresenter(view) }
        single { WorkoutUtil(androidContext()) }
        single<WorkoutRepository> { WorkoutRepositoryRoom(androidContext()) }
    })
    private val background = Executors.newSingleThreadExecutor()
    /**
     * Runs repository work on one background thread and waits up to 10 seconds for the result,
     * throwing if it fails or times out.
     */
    private fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

    @After
    fun stop() {
        stopKoin()
        euCheck.stop()
        // AppSubscriptionStateProvider is global, so the default state is restored for the next
        // test.
        AppSubscriptionStateProvider.updateState(SubscriptionState())
    }

    /**
     * Replaced on each showSettings, so it always records the screen shown last.
     */
    private lateinit var navController: RecordingNavController

    /** Shows the settings screen and waits for its list, which follows the EU check. */
    private fun showSettings(): RecyclerView {
        val fragment = SettingsFragment()
        navController = show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.settingsRecyclerView)
        // The adapter is set only after the EU check returns over HTTP, so this polls instead of
        // settling once.
        waitUntil { list.adapter != null }
        settle()
        return list
    }

    /**
     * Reads the titles from the adapter's items, including rows that are not laid out.
     */
    private fun RecyclerView.titles() = (adapter as SettingsRecyclerViewAdapter).items.map { it.title }

    private fun RecyclerView.row(title: Int): View {
        val position = titles().indexOf(context.getString(title))
        // RecyclerView binds only rows on screen, so the row is scrolled into view before its
        // holder is fetched.
        scrollToPosition(position)
        settle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theRowsForAnEuNonSubscriberTheSwitchesFlipAndPersistAndCloseGoesBack() {
        val list = showSettings()
        // An EU non-subscriber gets consent management and no unsubscribe row.
        assertEquals(listOf(R.string.how_to, R.string.help, R.string.sounds, R.string.reminder, R.string.community_highlights,
            R.string.legal_disclaimer, R.string.restore_purchases, R.string.consent_management, R.string.reset_progress).map(context::getString),
            list.titles())

        val userSettings = koin.get<UserSettings>()
        list.row(R.string.sounds).findViewById<SwitchCompat>(R.id.switchButton).performClick()
        // A switch click writes the new value to UserSettings at once.
        assertFalse(userSettings.isSoundAllowed())
        list.row(R.string.community_highlights).findViewById<SwitchCompat>(R.id.switchButton).performClick()
        assertFalse(userSettings.isTipsStartupScreenAllowed())
        list.row(R.string.community_highlights).findViewById<SwitchCompat>(R.id.switchButton).performClick()
        assertTrue(userSettings.isTipsStartupScreenAllowed())
        // After rows are rebound, the sound switch still shows the stored off state.
        assertFalse(list.row(R.string.sounds).findViewById<SwitchCompat>(R.id.switchButton).isChecked)

        list.row(R.string.reminder).performClick()
        list.row(R.string.how_to).performClick()
        list.row(R.string.help).performClick()
        list.row(R.string.consent_management).performClick()
        // Reminder and how-to are reached through navigation actions, while help and consent
        // management navigate straight to their destination ids.
        assertEquals(listOf(R.id.action_settingsFragment_to_reminderFragment, R.id.action_settingsFragment_to_howToFragment,
            R.id.helpFragment, R.id.consentManagementFragment), navController.destinations)
        list.rootView.findViewById<View>(R.id.closeImage).performClick()
        assertEquals(1, navController.ups)

        // The next showSettings sends a new EU request, which gets this value, and sees a
        // subscribed state.
        euCheck.isEu = false
        AppSubscriptionStateProvider.updateState(SubscriptionState(true))
        val titles = showSettings().titles()
        assertFalse(context.getString(R.string.consent_management) in titles)
        assertEquals(context.getString(R.string.text_unsubscribe), titles.last())
    }

    @Test
    fun resetRestoreAndUnsubscribe() {
        val repository = koin.get<WorkoutRepository>()
        off { repository.insertWorkouts(koin.get<WorkoutUtil>().readWorkouts()) }
        // Marks the first three workouts finished, so the reset below has progress to clear.
        off { repository.allWorkouts.take(3).forEach { repository.workoutFinished(it.id) } }
        useLocalConfigServer()
        // Sets ConfigDataHolder's static config to null, so a config held from another test is not
        // reused.
        ConfigDataHolder::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        // Creating the default FirebaseApp twice throws, so it is created only if none exists.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        val playStore = TestPlayStore().install()
        var ready = false
        // The callback sets ready once SubscriptionManager has finished starting.
        SubscriptionManager.init(AppSubscriptionInitializer(context)) { ready = true }
        waitUntil { ready }

        val list = showSettings()
        list.row(R.string.reset_progress).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { navController.destinations.isNotEmpty() }
        assertEquals(listOf(R.id.dashboardFragment), navController.destinations)
        // Reset goes to the dashboard and pops the back stack up to and including the dashboard.
        assertEquals(R.id.dashboardFragment, navController.options[0]!!.popUpTo)
        assertTrue(navController.options[0]!!.isPopUpToInclusive)
        val workouts = off { repository.allWorkouts }
        // Although three workouts were finished, after reset week 1 day 1 has status 1 and every
        // other workout has status 0.
        assertEquals(listOf(1), workouts.filter { it.week == 1 && it.day == 1 }.map { it.status })
        assertEquals(listOf(0), workouts.filterNot { it.week == 1 && it.day == 1 }.map { it.status }.distinct())

        // The local state says subscribed while the Play store owns nothing, so restoring reports
        // no active subscription and clears the flag.
        AppSubscriptionStateProvider.updateState(SubscriptionState(true))
        list.row(R.string.restore_purchases).performClick()
        waitUntil { (ShadowAlertDialog.getLatestDialog() as AlertDialog).let { shadowOf(it).message } == context.getString(R.string.alert_no_active_subscription) }
        assertFalse(AppSubscriptionStateProvider.hasSubscription())

        AppSubscriptionStateProvider.updateState(SubscriptionState(true))
        val withUnsubscribe = showSettings()
        // The owned purchase is for the current monthly SKU, which the unsubscribe link puts in
        // its URL.
        playStore.owned += Purchase(purchaseJson(BillingConstants.currentMonthlySku, "token"), "")
        withUnsubscribe.row(R.string.text_unsubscribe).performClick()
        val activity = withUnsubscribe.context as Activity
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Unsubscribe opens the Play subscriptions page for that SKU and this app's package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=${BillingConstants.currentMonthlySku}&package=${context.packageName}",
            shadowOf(activity).nextStartedActivity.data.toString())
    }
}
