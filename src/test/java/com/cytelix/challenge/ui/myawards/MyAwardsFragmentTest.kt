/*
 * Checks the awards list after the first day of the program has been finished, and the Facebook
 * share flow of a completed award. installFacebook makes a Facebook package installed that accepts
 * image ACTION_SEND intents. The share path runs as follows: the message is copied and a dialog
 * says so, a screenshot is saved and sent for a result through the app's content provider, and
 * returning from the share raises a like-us prompt. Answering both prompts negatively turns them
 * off in UserSettings, so a second share starts at once and raises no dialog. Detaching and
 * reattaching the fragment then checks that the header and total are rebuilt.
 */
package com.cytelix.challenge.ui.myawards

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.workout.RecordingSoundPlayer
import com.cytelix.challenge.ui.workout.answer
import com.cytelix.challenge.ui.workout.host
import com.cytelix.challenge.ui.workout.seedProgram
import com.cytelix.challenge.ui.workout.settle
import com.cytelix.challenge.ui.workout.startWorkoutKoin
import com.cytelix.challenge.ui.workout.text
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A Facebook app that takes shared images. */
internal fun installFacebook(context: Context = ApplicationProvider.getApplicationContext()) {
    // The shadow package manager lets the test install packages and activities that intent
    // resolution will find.
    val packageManager = shadowOf(context.packageManager)
    packageManager.installPackage(PackageInfo().apply {
        packageName = "com.facebook.katana"
        applicationInfo = ApplicationInfo().apply { packageName = "com.facebook.katana" }
    })
    // The share activity takes ACTION_SEND with any image type, which is the intent the share
    // button sends.
    val share = ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity")
    packageManager.addActivityIfNotPresent(share)
    packageManager.addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataType("image/*")
    })
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAwardsFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = stopKoin()

    @Test
    fun listsEveryDaysAwardAndSharesACompletedOneWithItsPromptsAndTheirNeverShowAgain() {
        val koin = startWorkoutKoin(RecordingSoundPlayer())
        // With the first day finished, the award at position 0 is completed and the one at
        // position 1 is not.
        seedProgram(koin, finishFirstDay = true)
        installFacebook()
        val fragment = MyAwardsFragment()
        val activity = host(fragment).first
        val screen = fragment.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.myAwardsRecyclerView)
        // Waits until all 18 awards are in the list, because the list fills after the view is
        // created.
        settle { list.adapter?.itemCount == 18 }

        assertEquals("My awards - W1 | D1", screen.text(R.id.headerTitleTextView))
        // The total counts the 25 sit-ups done on the finished day.
        assertEquals("25", screen.text(R.id.totalPerformedCounterTextView))
        val completed = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Week 1, Day 1", completed.text(R.id.titleTextView))
        assertTrue(completed.text(R.id.messageTextView).endsWith("and earned First Steps!"))
        val incomplete = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Finish week 1, day 2 to earn this award.", incomplete.text(R.id.messageTextView))
        // Awards not yet earned offer no share button.
        assertEquals(View.GONE, incomplete.findViewById<View>(R.id.facebookShareImageView).visibility)

        // Sharing: the message goes to the clipboard and a dialog says so, then the image is sent.
        completed.findViewById<View>(R.id.facebookShareImageView).performClick()
        settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds the share message, which names the count and the week and day.
        assertEquals("I just did 25 sit-ups in Week 1 Day 1 of the Sit-ups Challenge!",
                clipboard.primaryClip!!.getItemAt(0).text.toString().trim())
        // The negative answer dismisses the dialog and, as asserted further down, turns off the
        // copied prompt.
        answer(DialogInterface.BUTTON_NEGATIVE)
        // Once the dialog closes, the image is sent to the Facebook package as a content URI from
        // the app's provider.
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.facebook.katana", share.`package`)
        val image = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.cytelix.challenge.provider", image.authority)
        // The screenshot behind that URI is written to the app's external screenshots folder and
        // must not be empty.
        assertTrue(File(context.getExternalFilesDir(Environment.DIRECTORY_SCREENSHOTS), "screenshot.jpg").length() > 0)

        // Back from the share: the like-us prompt, turned off for good.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null)
        // The like-us prompt appears only after the share result comes back.
        settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Like us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        answer(DialogInterface.BUTTON_NEGATIVE)
        val userSettings = koin.get<UserSettings>()
        // Answering negatively turns off both prompts for good, as the settings now report.
        assertFalse(userSettings.isLikeUsOnFacebookDialogAllowed())
        assertFalse(userSettings.isCopyToClipboardDialogAllowed())

        // With the copied dialog turned off, the next share starts at once.
        ShadowAlertDialog.reset()
        completed.findViewById<View>(R.id.facebookShareImageView).performClick()
        var next: Intent? = null
        // Polls until the share intent is started, since with the copy prompt off nothing else is
        // shown first.
        settle { next = shadowOf(activity).nextStartedActivityForResult?.intent; next != null }
        assertEquals(Intent.ACTION_SEND, next!!.action)
        // With the like-us prompt off, a result from the share brings back no dialog.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())

        // Coming back to the screen builds its header and total afresh.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        settle { fragment.requireView().findViewById<RecyclerView>(R.id.myAwardsRecyclerView).adapter?.itemCount == 18 }
        assertEquals("My awards - W1 | D1" to "25", fragment.requireView().let {
            it.text(R.id.headerTitleTextView) to it.text(R.id.totalPerformedCounterTextView) })
    }
}
