/*
 * Robolectric tests that drive the achievements screen the way a user would. A plain Activity
 * calls Achievements.startAchievementsScreen, and the intent it starts builds
 * AchievementsActivity. Sign-in is completed by returning a Google sign-in result that carries the
 * fixture's id token and email. Each test then reads the shown fragment, its RecyclerView rows,
 * the tabs and the dialogs, and checks both the views and the stored workouts. The @Before step
 * puts the device online and the screen on its first tab, and the fixture is stopped after each
 * test.
 */
package com.cytelix.achievements

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.data.challenge.entities.ChallengeFirestoreWorkout
import com.cytelix.achievements.data.runs.entities.RunFirestoreWorkout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.presentation.AchievementsActivity
import com.cytelix.achievements.presentation.AchievementsInterceptor
import com.cytelix.achievements.presentation.AchievementsInterceptorProxy
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.current.challenge.CurrentChallengeWorkoutAchievementsFragment
import com.cytelix.achievements.presentation.total.TotalHistoryFragment
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionActivity
import com.cytelix.challenge.ui.subscription.SubscriptionState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AchievementsScreenTest {
    private val fixture = AchievementsFixture(ApplicationProvider.getApplicationContext())

    @Before
    fun onlineOnTheFirstTab() {
        val connectivity = fixture.app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so ConnectivityManager reports the
        // device as online at the start of every test.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // currentPage outlives the activity, as the first test shows by reopening onto tab 1, so
        // it is reset here to keep one test's tab from leaking into the next.
        AchievementsActivity.currentPage = 0
    }

    @After
    fun tearDown() = fixture.stop()

    /** Opens the screen as the home menu does and signs in, from its dialog when it asks (the test picks the account). */
    private fun openSignedIn(): ActivityController<AchievementsActivity> {
        // The plain Activity only launches the screen; its shadow records the started intent,
        // which then builds the AchievementsActivity under test.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Achievements.startAchievementsScreen(home)
        val controller = Robolectric.buildActivity(AchievementsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // The screen may open without a dialog, so the positive button is pressed only when one is
        // showing.
        if (ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true) click(DialogInterface.BUTTON_POSITIVE)
        val signIn = shadowOf(controller.get()).nextStartedActivityForResult
        // The sign-in request is answered with RESULT_OK and the fixture's id token and email as
        // GoogleSignIn extras, the way a completed account pick returns them.
        shadowOf(controller.get()).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, fixture.idToken).putExtra(GoogleSignIn.EXTRA_EMAIL, fixture.email))
        // A visible logged-in group is taken as the sign that sign-in finished, and every caller
        // relies on it.
        settle { controller.get().findViewById<View>(R.id.groupLoggedIn).visibility == View.VISIBLE }
        return controller
    }

    private fun click(button: Int) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        settle()
    }

    /**
     * The screen's fragment sits one level down: the container's child fragment manager holds it
     * as the primary navigation fragment. The !! operators fail the test at once if either is
     * missing.
     */
    private fun shown(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.childFragmentManager.primaryNavigationFragment!!

    private fun rows(fragment: Fragment, list: Int) = fragment.requireView().findViewById<RecyclerView>(list)

    private fun tabs(activity: Activity) = activity.findViewById<TabLayout>(R.id.tabLayout)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theScreenSignsInShowsThisAppsWorkoutsWithTheirProgressAndKeepsTheTab() {
        // The assertions read this program as four workouts of which two are done: two rows, day 2
        // listed before day 1, and 2 of 4 giving 50%.
        fixture.program(4, 1_000L, 2_000L)

        val activity = openSignedIn().get()

        val current = shown(activity) as CurrentChallengeWorkoutAchievementsFragment
        settle { rows(current, R.id.rvAchievements).adapter?.itemCount == 2 }
        val days = (rows(current, R.id.rvAchievements).adapter as BaseWorkoutAdapter<*>).list.map { (it as ChallengeWorkout).day }
        assertEquals(listOf(2, 1), days)
        settle { text(current.requireView(), R.id.progressTextView) == "50%" }
        assertEquals("Workouts in the program: 4", text(current.requireView(), R.id.descriptionTextView))
        assertEquals(listOf("Workouts", "Total history"), (0..1).map { tabs(activity).getTabAt(it)!!.text })

        // Choosing Total history shows a counter of 2, one for each done workout. Closing and
        // reopening then checks that the chosen tab survives the activity.
        tabs(activity).getTabAt(1)!!.select()
        settle { shown(activity) is TotalHistoryFragment && text(shown(activity).requireView(), R.id.totalWorkoutsCounter) == "2" }
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
        val reopened = openSignedIn().get()
        assertEquals(1, tabs(reopened).selectedTabPosition)
    }

    @Test
    fun loggingOutFromTheDialogSignsOutOfGoogleAndAsksToSignInAgain() {
        val activity = openSignedIn().get()

        activity.findViewById<View>(R.id.tvLoggedIn).performClick()
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains(fixture.email))
        click(DialogInterface.BUTTON_POSITIVE)

        settle { shown(activity).requireView().findViewById<View>(R.id.tvLogin).visibility == View.VISIBLE }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun totalHistoryHidesRestDaysLocksRunStatsBehindTheSubscriptionAndDeletesARowOnConfirm() {
        // Of these four, the C13K run with 1 and 4 matches RestDay("C13K", 1, 4), which
        // AchievementsTest checks is loaded. So three rows and a counter of 3 are expected.
        fixture.save(
            RunFirestoreWorkout(AppSource.C25K, 1, 3_000L, 3_000L, 1, 1, 2.0, 150.0),
            RunFirestoreWorkout(AppSource.C13K, 4, 2_500L, 2_500L, 1, 4, 2.0, 150.0),
            RunFirestoreWorkout(AppSource.C13K, 3, 2_000L, 2_000L, 1, 3, 2.0, 150.0),
            ChallengeFirestoreWorkout(AppSource.SITUPS, 1, 1_000L, 1_000L, 1, 1, 30, "sit-ups")
        )
        // Set before opening, so the screen starts on Total history.
        AchievementsActivity.currentPage = 1
        val activity = openSignedIn().get()
        val total = shown(activity) as TotalHistoryFragment
        settle { rows(total, R.id.rvTotalHistory).adapter?.itemCount == 3 && rows(total, R.id.rvTotalHistory).childCount == 3 }
        assertEquals("3", text(total.requireView(), R.id.totalWorkoutsCounter))

        val run = rows(total, R.id.rvTotalHistory).getChildAt(0)
        // Without a subscription, a run row's stats are locked: the lock icon shows and the
        // distance is hidden.
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.lockIcon).visibility)
        assertEquals(View.GONE, run.findViewById<View>(R.id.distance).visibility)
        var purchasedFrom: FragmentActivity? = null
        // The interceptor removes itself once called, so it records only this purchase and is not
        // left registered for later tests.
        AchievementsInterceptorProxy.addInterceptor(object : AchievementsInterceptor {
            override fun onPurchaseFlowCompleted(sourceActivity: FragmentActivity) {
                purchasedFrom = sourceActivity
                AchievementsInterceptorProxy.removeInterceptor(this)
            }
        })
        run.findViewById<View>(R.id.lockIcon).performClick()
        // Tapping the lock must start SubscriptionActivity for a result under
        // SUBSCRIPTION_REQUEST_CODE.
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name to AchievementsActivity.SUBSCRIPTION_REQUEST_CODE, paywall.intent.component?.className to paywall.requestCode)
        // What the paywall does once a purchase is paid, before it returns RESULT_OK.
        AppSubscriptionStateProvider.updateState(SubscriptionState(true))
        // Returning RESULT_OK after the subscribed state is set must unlock the run's distance and
        // pass this activity to the interceptor.
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_OK, null)
        settle { rows(total, R.id.rvTotalHistory).getChildAt(0).findViewById<View>(R.id.distance).visibility == View.VISIBLE }
        assertEquals(activity, purchasedFrom)

        // The third row is the SITUPS workout. After its delete is confirmed, three documents
        // remain: the C25K run and both C13K runs, since the hidden rest-day run is still stored.
        // Meanwhile the counter goes from 3 to 2.
        rows(total, R.id.rvTotalHistory).getChildAt(2).findViewById<View>(R.id.moreIcon).performClick()
        click(DialogInterface.BUTTON_POSITIVE)
        settle { fixture.stored().size == 3 }
        assertEquals(listOf("C25K", "C13K", "C13K"), fixture.stored().map { it["source"] })
        assertEquals("2", text(total.requireView(), R.id.totalWorkoutsCounter))
    }
}
