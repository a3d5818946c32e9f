/*
 * Runs the full HomeActivity with local servers for a non-EU user, and closes everything after
 * each test. The Application loads lazily, and the h800dp qualifier gives a tall screen. openHome
 * sets up user settings so that neither the intro nor the tips screen appears, then waits for the
 * dashboard and for subscription sync to end. startedBy empties the intent queues, runs an action,
 * and names what it started. The tests cover the drawer, its items and social logos, the music
 * button and the banner for a user without a subscription. They also check that a menu screen
 * waits for confirmation while a workout runs, and what a subscriber sees.
 */
package com.cytelix.challenge.ui.home

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.cytelix.achievements.presentation.AchievementsActivity
import com.cytelix.challenge.R
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.faq.FaqActivity
import com.cytelix.challenge.Screens
import com.cytelix.challenge.localServers
import com.cytelix.challenge.stopApp
import com.cytelix.challenge.ui.fitnessplans.FitnessPlansActivity
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionActivity
import com.cytelix.challenge.util.BillingConstants
import com.cytelix.challenge.util.WorkoutUtil
import com.cytelix.subscription.TestPlayStore
import com.cytelix.subscription.purchaseJson
import com.cytelix.subscription.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h800dp")
class HomeActivityTest {
    /**
     * The servers are started per test instance; stopApp in stop() shuts them down together with
     * the screens.
     */
    private val servers = localServers(isEu = false)
    private val screens = Screens()
    /**
     * With LazyApplication on, the Application is created on first request; the lazy delegate puts
     * that at first use inside a test.
     */
    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }

    @After
    fun stop() = servers.stopApp(screens)

    /** Home on a later opening (no intro; the tips screen was shown today), its dashboard current. */
    private fun openHome(): HomeActivity {
        // Touching `app` first creates the Application, so Koin's GlobalContext is in place before
        // it is read.
        val settings = app.let { GlobalContext.get().get<UserSettings>() }
        repeat(2) { settings.incrementAppStartCount() }
        settings.setTipsScreenShownDate(System.currentTimeMillis())
        val home = screens.start(HomeActivity::class.java)
        // Both conditions matter: the dashboard must be current and no subscription sync may still
        // be running, or later checks could see a state that is about to change.
        waitUntil { destination(home) == R.id.dashboardFragment && !settings.isSubscriptionSynchronizationInProgress }
        return home
    }

    private fun destination(home: HomeActivity) =
        (home.supportFragmentManager.findFragmentById(R.id.homeFragmentContainer) as NavHostFragment).navController.currentDestination?.id

    /** What the action started: the activity's class name and, if it waits for a result, the request code. */
    private fun startedBy(home: HomeActivity, action: () -> Unit): String? {
        val shadow = shadowOf(home)
        // Empties both queues first, so only intents started by the action are seen; the loop has
        // no body.
        while (shadow.nextStartedActivity != null || shadow.nextStartedActivityForResult != null) Unit
        action()
        shadowOf(Looper.getMainLooper()).idle()
        val forResult = shadow.nextStartedActivityForResult
        // A for-result start takes precedence over a plain one; with neither, the result is null.
        val intent = forResult?.intent ?: shadow.nextStartedActivity ?: return null
        // Gives the class name or, for an implicit view intent, the data URI, followed by ":" and
        // the request code when it is 0 or more; for example, "…SubscriptionActivity:1".
        return listOfNotNull(intent.component?.className ?: intent.dataString, forResult?.requestCode?.takeIf { it >= 0 }).joinToString(":")
    }

    private fun tapDrawerItem(home: HomeActivity, title: String) {
        // Opens the drawer first unless its overlay is already showing.
        if (home.findViewById<View>(R.id.menuOverlay).visibility != View.VISIBLE) home.findViewById<View>(R.id.menuImageView).performClick()
        // Searches only the rows currently laid out; first() fails if no row has that title.
        home.findViewById<RecyclerView>(R.id.drawerMenuRecyclerView).children
            .first { it.findViewById<TextView>(R.id.titleTextView).text == title }.performClick()
    }

    @Test
    fun theDrawerItsItemsAndLogosTheMusicButtonAndTheBannerForAUserWithoutSubscription() {
        val home = openHome()
        val overlay = home.findViewById<View>(R.id.menuOverlay)
        // A user without a subscription sees the banner.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeAdView).visibility)

        // The drawer's items act only while it is open.
        assertEquals(null, startedBy(home) { home.findViewById<View>(R.id.promoItem).performClick() })
        home.findViewById<View>(R.id.menuImageView).performClick()
        assertEquals(View.VISIBLE, overlay.visibility)
        // Tapping the overlay closes the drawer.
        overlay.performClick()
        assertEquals(View.GONE, overlay.visibility)

        // Each in-app screen opens from the drawer, and Back returns to the dashboard before the
        // next one.
        for ((title, screen) in listOf("My awards" to R.id.myAwardsFragment, "Settings" to R.id.settingsFragment, "Forums" to R.id.forumFragment)) {
            tapDrawerItem(home, title)
            waitUntil { destination(home) == screen }
            home.onBackPressed()
            waitUntil { destination(home) == R.id.dashboardFragment }
        }
        assertEquals(FaqActivity::class.java.name, startedBy(home) { tapDrawerItem(home, "Help & support") })
        assertEquals(AchievementsActivity::class.java.name, startedBy(home) { tapDrawerItem(home, "Achievements") })
        // More apps starts FitnessPlansActivity for a result with request code 777.
        assertEquals("${FitnessPlansActivity::class.java.name}:777", startedBy(home) { tapDrawerItem(home, "More apps") })
        assertEquals("${SubscriptionActivity::class.java.name}:1", startedBy(home) { home.findViewById<View>(R.id.promoItem).performClick() })
        tapDrawerItem(home, "Subscription sharing")
        // Subscription sharing opens a dialog with that title instead of a screen.
        assertEquals(app.getString(R.string.text_subscription_sharing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // Only a browser is installed, so the Facebook app's link falls back to the web page.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // Each logo ends up at its web page, which startedBy returns as the view intent's data
        // string.
        for ((logo, page) in listOf(R.id.facebookLogo to HomeActivity.CYTELIX_FITNESS_FACEBOOK_WEB_URL,
                R.id.instagramLogo to HomeActivity.CYTELIX_FITNESS_INSTAGRAM_URL, R.id.twitterLogo to HomeActivity.CYTELIX_FITNESS_TWITTER_URL)) {
            assertEquals(page, startedBy(home) { home.findViewById<View>(logo).performClick() })
        }

        // Without a subscription, the music button leads to the subscription screen with request
        // code 1.
        assertEquals("${SubscriptionActivity::class.java.name}:1", startedBy(home) { home.findViewById<View>(R.id.musicImageView).performClick() })
    }

    @Test
    fun aMenuScreenOpensOnlyOnceTheRunningWorkoutIsEnded() {
        val program = app.let { GlobalContext.get().get<WorkoutUtil>().readWorkouts() }
        // The insert runs on another thread, and get() waits for it before home opens.
        Executors.newSingleThreadExecutor().submit { GlobalContext.get().get<WorkoutRepository>().insertWorkouts(program) }.get()
        val home = openHome()
        // Waits until the dashboard has at least one row laid out.
        waitUntil { home.findViewById<RecyclerView>(R.id.dashboardRecyclerView)?.childCount ?: 0 > 0 }
        // The first row starts a workout.
        home.findViewById<RecyclerView>(R.id.dashboardRecyclerView).getChildAt(0).performClick()
        waitUntil { destination(home) == R.id.workoutFragment }

        tapDrawerItem(home, "Settings")
        // The menu tap alone leaves the workout screen in place and asks for confirmation first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.workoutFragment, destination(home))
        // Confirming ends the workout, and only then does settings open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { destination(home) == R.id.settingsFragment }
    }

    @Test
    fun aSubscriberGetsMusicAndNoBannerOrPromo() {
        // Installs a store that already owns the current monthly product before home opens, so the
        // first subscription check finds it.
        TestPlayStore().apply { owned += Purchase(purchaseJson(BillingConstants.currentMonthlySku, "owned-token"), "") }.install()
        val home = openHome()
        waitUntil { AppSubscriptionStateProvider.hasSubscription() }

        // A subscriber sees neither the banner nor the promo item.
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeAdView).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.promoItem).visibility)
        // For a subscriber, the music button starts no activity; instead, a fragment from the
        // package named below appears in the activity.
        assertEquals(null, startedBy(home) { home.findViewById<View>(R.id.musicImageView).performClick() })
        waitUntil { home.supportFragmentManager.fragments.any { it.javaClass.name.startsWith("com.cytelix.rmr.") } }
    }
}
