/*
 * Drives ConsentManagementFragment's list of consent rows. It checks that rows expand one at a
 * time, that each accept or deny choice is stored in UserSettings and switches the matching
 * Firebase collection, that a second screen shows the stored choices, that a terms link opens a
 * browser after confirmation, and what the two bottom buttons store. Koin is started lazily on the
 * first use of userSettings, with a presenter factory that takes the view, and is stopped after
 * each test. show() hosts a fragment with a recording nav controller, and row() settles before
 * each lookup so the views reflect the latest click.
 */
package com.cytelix.challenge.ui.consentmanagement

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType.ACCEPTED
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType.DENIED
import com.cytelix.challenge.ui.settings.RecordingNavController
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.settle
import com.cytelix.challenge.ui.settings.show
import com.cytelix.challenge.ui.settings.startAppKoin
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentManagementFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so Koin starts only when the test first touches the settings; the test does this first
     * so the graph is up before the fragment is shown.
     */
    private val userSettings by lazy {
        startAppKoin(module {
            factory<ConsentManagementContract.Presenter> { (view: ConsentManagementContract.View) -> ConsentManagementPresenter(view) }
        }).get<UserSettings>()
    }

    @After
    fun stop() = stopKoin()

    private fun showList(): Pair<RecyclerView, RecordingNavController> {
        val fragment = ConsentManagementFragment()
        val navController = show(fragment)
        return fragment.requireView().findViewById<RecyclerView>(R.id.consentRecyclerView) to navController
    }

    private fun RecyclerView.row(position: Int): View {
        // Settling first lets the list rebind after a click, so the returned view shows the
        // current state.
        settle()
        // !! fails the test if the row is not laid out.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun rowsOpenOneAtATimeAndEachChoiceIsStoredAndSwitchesItsCollection() {
        userSettings
        // Collection starts off, so the true reading later can only come from the accept click.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        val (list, navController) = showList()
        // Five rows, with the notice at position 0.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(context.getString(R.string.consent_notice_description),
            list.row(0).findViewById<TextView>(R.id.contentTextView).text.toString())

        list.row(1).findViewById<View>(R.id.titleTextView).performClick()
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.descriptionTextView).visibility)
        // Expanding row 2 also collapses row 1.
        list.row(2).findViewById<View>(R.id.expandImageView).performClick()
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.descriptionTextView).visibility)
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.descriptionTextView).visibility)

        // Row 1 is crash reporting: accepting it stores ACCEPTED and turns Crashlytics collection
        // on.
        list.row(1).findViewById<CheckBox>(R.id.okCheckBox).performClick()
        assertEquals(ACCEPTED.value, userSettings.crashlyticsAcceptStatus)
        assertTrue(FirebaseCrashlytics.getInstance().isCollectionEnabled)
        list.row(2).findViewById<CheckBox>(R.id.noCheckBox).performClick()
        assertEquals(DENIED.value, userSettings.analyticsAcceptStatus)
        assertFalse(FirebaseAnalytics.getInstance(context).isCollectionEnabled)

        // A new screen shows the stored choices: accepted, refused, not chosen yet.
        val (stored, _) = showList()
        fun choice(position: Int) = stored.row(position).let {
            listOf(it.findViewById<CheckBox>(R.id.okCheckBox).isChecked, it.findViewById<CheckBox>(R.id.noCheckBox).isChecked,
                it.findViewById<View>(R.id.acceptResultImageView).isSelected, it.findViewById<View>(R.id.acceptResultImageView).isEnabled)
        }
        // Row 1, accepted: the ok box is checked and the result icon is selected and enabled.
        assertEquals(listOf(true, false, true, true), choice(1))
        // Row 2, denied: the no box is checked, and the icon is selected but disabled, so the
        // enabled flag tells a denial from an acceptance.
        assertEquals(listOf(false, true, true, false), choice(2))
        // Row 3, never chosen: all four values are false.
        assertEquals(listOf(false, false, false, false), choice(3))

        val url = "https://firebase.google.com/terms/analytics/"
        // Registers an activity that resolves the terms link, so the view intent has somewhere to
        // go.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // The terms link asks first, and only the positive button starts the view intent.
        list.row(2).findViewById<View>(R.id.companyTermsTextView).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The started intent carries the same address.
        assertEquals(url, shadowOf(list.context as Activity).nextStartedActivity.data.toString())

        val root = list.rootView
        // Continue keeps the choices made and stores DENIED for rows never answered, including
        // performance and appirater.
        root.findViewById<View>(R.id.continueTextView).performClick()
        assertEquals(ACCEPTED.value, userSettings.crashlyticsAcceptStatus)
        assertEquals(DENIED.value, userSettings.performanceAcceptStatus)
        assertEquals(DENIED.value, userSettings.appiraterAcceptStatus)
        root.findViewById<View>(R.id.acceptAllAndContinueTextView).performClick()
        // Accept all overwrites every consent, the earlier denial included, so distinct() leaves a
        // single ACCEPTED.
        assertEquals(listOf(ACCEPTED.value), listOf(userSettings.crashlyticsAcceptStatus, userSettings.analyticsAcceptStatus,
            userSettings.performanceAcceptStatus, userSettings.flurryAcceptStatus, userSettings.appiraterAcceptStatus).distinct())
        // Each button navigates up once on the first screen's controller, two in total.
        assertEquals(2, navController.ups)
    }
}
