/*
 * Tests the real start of the app: MainApplication, the splash, then the home screen. Each test
 * gets local servers and an `EuCheck` before the application exists, because `@LazyApplication`
 * defers creating it until `app` is first read. `Screens` records every activity started, and
 * `stopApp` closes them in reverse order. It then tears down EuCheck, Koin, the Firebase apps and
 * static state left in the process, so the next test starts clean. Repository calls go through
 * `off`, on a background thread, with a 10 s limit.
 */
package com.cytelix.challenge

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType.ACCEPTED
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType.DENIED
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType.NO_SELECTED
import com.cytelix.challenge.ui.home.HomeActivity
import com.cytelix.challenge.ui.settings.EuCheck
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.splash.SplashActivity
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionState
import com.cytelix.subscription.useLocalConfigServer
import com.cytelix.subscription.waitUntil
import com.cytelix.rateme.AppRaterActionsInterceptorProxy
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Set before the application starts: the app's servers are this machine's (the EU check answers
 * [isEu], the others are closed) and billing answers unpaid.
 */
fun localServers(isEu: Boolean): EuCheck {
    useLocalConfigServer()
    System.setProperty("challenge.facebook.url", "http://127.0.0.1:1/")
    System.setProperty("challenge.moreapps.url", "http://127.0.0.1:1/more_apps.plist")
    BillingClient.playStore = PlayStore()
    // The provider is the app's own: the splash resets it at each start.
    AppSubscriptionStateProvider.updateState(SubscriptionState())
    // The test keeps this object and may change `isEu` before anything reads the application.
    return EuCheck(isEu)
}

/** The screens a test starts; at its end they close as the system would, with their observers. */
class Screens {
    /**
     * Controllers are kept in start order; `close` walks them backwards so later screens go first.
     * `runCatching` keeps one failing teardown from skipping the rest.
     */
    private val started = mutableListOf<ActivityController<*>>()
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()
    fun close() = started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
}

/** Undoes what MainApplication's start left in the process, as the end of a process would. */
fun EuCheck.stopApp(screens: Screens) {
    // Screens close while Koin and Firebase still exist; everything the application set up is torn
    // down after them.
    screens.close()
    stop()
    stopKoin()
    // Deleting every FirebaseApp lets the next test's application initialise the default app
    // again.
    FirebaseApp.getApps(ApplicationProvider.getApplicationContext()).forEach { it.delete() }
    // Firebase Messaging keeps its stores, bound to this run's application, in static fields.
    for ((type, field) in listOf("TopicsStore" to "topicsStoreWeakReference", "FirebaseMessaging" to "store")) {
        // `set(null, null)` clears a static field; `isAccessible` is needed because the fields are
        // not public.
        Class.forName("com.google.firebase.messaging.$type").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    (AppRaterActionsInterceptorProxy::class.java.getDeclaredField("interceptors")
        .apply { isAccessible = true }.get(AppRaterActionsInterceptorProxy) as MutableList<*>).clear()
}

/** Starts the app from its manifest: MainApplication, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppStartTest {
    /**
     * Runs at construction, before `app` is read, so the application starts against the local
     * servers.
     */
    private val euCheck = localServers(isEu = false)
    private val screens = Screens()
    private val background = Executors.newSingleThreadExecutor()
    private fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }
    /**
     * `app.let` forces the application, and with it Koin, to exist before the lookup.
     */
    private val repository by lazy { app.let { GlobalContext.get().get<WorkoutRepository>() } }
    private val userSettings by lazy { app.let { GlobalContext.get().get<UserSettings>() } }

    @After
    fun stop() = euCheck.stopApp(screens)

    /** Starts the manifest's launcher activity and runs it until it starts the next screen. */
    private fun startSplash(): Pair<SplashActivity, Intent> {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = screens.start(SplashActivity::class.java, launcher)
        // `peek` leaves the intent queued; `nextStartedActivity` in the return then takes it off
        // the queue.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return splash to shadowOf(splash).nextStartedActivity
    }

    private fun home(intent: Intent) = screens.start(HomeActivity::class.java, intent)
    private fun navHost(home: HomeActivity) =
        home.supportFragmentManager.findFragmentById(R.id.homeFragmentContainer) as NavHostFragment

    @Test
    fun firstStartSeedsTheProgramAndOpensTheIntroAndASecondStartWaitsTwoSeconds() {
        val (splash, next) = startSplash()
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // A fresh install is seeded with 18 rows; only week 1 day 1 starts with status 1.
        val program = off { repository.allWorkouts }
        assertEquals(18, program.size)
        assertEquals(listOf(1 to 1), program.filter { it.status == 1 }.map { it.week to it.day })

        val home = home(next)
        waitUntil { navHost(home).navController.currentDestination?.id == R.id.helpFragment }
        assertTrue(navHost(home).navController.getBackStackEntry(R.id.helpFragment).arguments!!.getBoolean("isIntro"))
        home.onBackPressed()
        // Back leaves the intro; the dashboard list then fills to the same 18 rows.
        waitUntil { (navHost(home).childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.dashboardRecyclerView)?.adapter?.itemCount ?: 0) == 18 }
        // Outside the EU, the sign-in prompt follows the intro.
        assertEquals(app.getString(R.string.text_subscription_sharing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // Day 1 is finished before the second start, so the second home shows the next day.
        off { repository.workoutFinished(program.first().id) }
        val startTime = SystemClock.uptimeMillis()
        val secondSplash = screens.start(SplashActivity::class.java)
        // At most 100 passes, each advancing the looper clock 100 ms. `SystemClock.uptimeMillis`
        // follows that clock under Robolectric, so the 2000 ms check needs at least 20 passes.
        for (i in 0 until 100) {
            if (shadowOf(secondSplash).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(SystemClock.uptimeMillis() - startTime >= 2000)
        val secondHome = home(shadowOf(secondSplash).nextStartedActivity)
        waitUntil { navHost(secondHome).childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.nameNumberTextView)?.text == "2" }
    }

    @Test
    fun theSplashMovesOldExerciseRowsIntoWorkouts() {
        // Room opens the file (version 2); the rows a version-1 app left in "exercise" are added.
        assertTrue(off { repository.workoutsTableIsEmpty() })
        // The file already exists because the repository call above opened it through Room.
        SQLiteDatabase.openDatabase(app.getDatabasePath("DB_EXERCISE").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // A done row for week 1 day 1, with a padded interval and rest 45, and a row whose
            // week, day and rest are NULL.
            it.execSQL("INSERT INTO exercise VALUES (2, 1, 1, ' 10 12 ', '1580515200000', 'award_week_1', 'First Steps', '0', 45, 1, 1)")
            it.execSQL("INSERT INTO exercise VALUES (1, NULL, NULL, '8 8', '', 'award_week_1', 'First Steps', '0', NULL, NULL, 2)")
        }

        startSplash()

        val workouts = off { repository.allWorkouts }
        // The padded interval comes out trimmed; the NULL week and day become week 1 day 2 with
        // status 1, and the NULL rest becomes 60.0.
        assertEquals(listOf(Triple(1, 1, 2), Triple(1, 2, 1)), workouts.map { Triple(it.week, it.day, it.status) })
        assertEquals(listOf("10 12", "8 8"), workouts.map { it.interval })
        assertEquals(listOf(45.0, 60.0), workouts.map { it.restValue })
        assertEquals("1580515200000", workouts[0].doneDate)
    }

    @Test
    fun aUserOutsideTheEuGetsCollectionSwitchedOn() {
        // Collection is switched off first, so the waits and asserts below show that the app
        // turned it on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(false)
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = false

        waitUntil { FirebaseCrashlytics.getInstance().isCollectionEnabled }

        assertTrue(FirebaseAnalytics.getInstance(app).isCollectionEnabled)
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        assertEquals(ACCEPTED.value, userSettings.appiraterAcceptStatus)
    }

    @Test
    fun anEuUserGetsTheStoredChoices() {
        // Set before `userSettings` is read; that read is what creates the application.
        euCheck.isEu = true
        userSettings.crashlyticsAcceptStatus = ACCEPTED.value
        userSettings.analyticsAcceptStatus = DENIED.value
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        // Analytics starts enabled, so the stored DENIED is seen switching it off.
        FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true)
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true

        waitUntil { FirebaseCrashlytics.getInstance().isCollectionEnabled }

        assertFalse(FirebaseAnalytics.getInstance(app).isCollectionEnabled)
        // No choice stored yet counts as a refusal, and the rater's status is left as it is.
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        assertEquals(NO_SELECTED.value, userSettings.appiraterAcceptStatus)
    }
}
