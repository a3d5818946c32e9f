/*
 * Hosts FinishWorkoutFragment for a finished week 1 day 1 and walks through everything it offers.
 * It checks the header, the message, the award name, the date and the icon, and that the great-job
 * cue plays once. It then tests restart navigation, and sharing through a confirmation dialog to
 * an ACTION_SEND intent that carries a content URI and a screenshot file. Done and Back each
 * navigate up and stop the sound. A recording sound player, passed into the Koin graph, counts
 * plays and stops. At the end the fragment is removed and the rate navigation state is observed.
 */
package com.cytelix.challenge.ui.finish

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.rater.RateNavigationStateManager
import com.cytelix.challenge.ui.myawards.installFacebook
import com.cytelix.challenge.ui.workout.RecordingSoundPlayer
import com.cytelix.challenge.ui.workout.answer
import com.cytelix.challenge.ui.workout.host
import com.cytelix.challenge.ui.workout.seedProgram
import com.cytelix.challenge.ui.workout.settle
import com.cytelix.challenge.ui.workout.startWorkoutKoin
import com.cytelix.challenge.ui.workout.text
import com.cytelix.challenge.util.DateTimeUtil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinishWorkoutFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheDaysAwardRestartsSharesAndLeaves() {
        val sounds = RecordingSoundPlayer()
        // With finishFirstDay set, the helper hands back the stored day that is already marked
        // done.
        val day = seedProgram(startWorkoutKoin(sounds), finishFirstDay = true)
        installFacebook()
        // The fragment reads the day to show from the "id" argument.
        val fragment = FinishWorkoutFragment().apply { arguments = bundleOf("id" to day.id) }
        // The helper returns the host activity and a navigation recorder whose `calls` and `ups`
        // are checked below.
        val (activity, navController) = host(fragment)
        val screen = fragment.requireView()
        // Polls until the award name is filled, which is the sign that the load has reached the
        // screen.
        settle { screen.text(R.id.awardNameTextView).isNotEmpty() }

        assertEquals("Week 1 | Day 1", screen.text(R.id.headerTitleTextView))
        assertEquals("You did 25 sit-ups today!", screen.text(R.id.messageTextView))
        assertEquals("\"First Steps\"", screen.text(R.id.awardNameTextView))
        // The day was finished while this test ran, so its date is today as formatted by the same
        // DateTimeUtil call.
        assertEquals(DateTimeUtil.convertMillisToDate(DateTimeUtil.currentDate()), screen.text(R.id.dateTextView))
        // createdFromResId tells which drawable resource the icon was inflated from.
        assertEquals(R.drawable.award_week_1,
                shadowOf(screen.findViewById<ImageView>(R.id.iconImageView).drawable).createdFromResId)
        // Showing the screen plays exactly one sound.
        assertEquals(listOf(R.raw.great_job), sounds.played)

        screen.findViewById<View>(R.id.restartButton).performClick()
        // single() also fails if any other navigation was recorded before this tap.
        assertEquals(R.id.action_finishFragment_to_workoutFragment, navController.calls.single().first)
        assertEquals(day.id, navController.calls.single().second!!.getInt("id"))
        // Restart stops the cue once.
        assertEquals(1, sounds.stops)

        screen.findViewById<View>(R.id.facebookShareImageView).performClick()
        // The share tap first shows a dialog; the positive button confirms it.
        settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        answer(DialogInterface.BUTTON_POSITIVE)
        // The share intent is started for a result, so it is read from the for-result queue.
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, share.action)
        // The stream URI's authority is the app's FileProvider authority, so the receiver gets a
        // content URI rather than a file path.
        assertEquals("com.cytelix.challenge.provider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The image behind that URI is written to the app's external screenshots directory, and it
        // must not be empty.
        assertTrue(File(context.getExternalFilesDir(Environment.DIRECTORY_SCREENSHOTS), "screenshot.jpg").length() > 0)

        // A plain host is no HomeActivity, so Done and Back leave without the FinishWorkout event.
        screen.findViewById<View>(R.id.doneButton).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        // One up from Done and one from Back.
        assertEquals(2, navController.ups)
        // One stop from restart plus one each from Done and Back.
        assertEquals(3, sounds.stops)
        // The screen goes; the workout it stored is not reported when the menu opens another screen.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // An observer added with observeForever gets the current value at once. The first -1 is
        // therefore the stored state, and the second comes from onFragmentChanged.
        val states = ArrayList<Int>()
        RateNavigationStateManager.getRateNavigationState().observeForever { states.add(it) }
        RateNavigationStateManager.onFragmentChanged()
        assertEquals(listOf(-1, -1), states)
    }
}
