/*
 * Robolectric tests of LegalDisclaimerDialog shown over a FragmentActivity. The first test checks
 * that the privacy text holds the expected address, that tapping it starts a view intent for that
 * address, what the version label reads, and that OK dismisses the dialog. The second test checks
 * that ten taps on the version label open an alert titled with the FCM registration token string,
 * and that its positive button copies the message to the clipboard. It also checks that a second
 * round shows the same token. Each test calls startAppKoin itself, and the After hook stops Koin.
 */
package com.cytelix.challenge.util.dialog

import android.app.AlertDialog
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.startAppKoin
import com.cytelix.subscription.waitUntil
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalDisclaimerDialogTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Koin keeps one global context, so stopping it after every test lets the next test's
     * startAppKoin start from nothing instead of finding an instance already running.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun showsThePrivacyLinkAndTheVersionAndOkCloses() {
        startAppKoin()
        val url = "https://www.coachapp.example/privacy-policy"
        // Registers an activity for the VIEW intent on the privacy address, so Robolectric's
        // package manager has something that resolves it when the dialog asks.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LegalDisclaimerDialog(activity).apply { show() }

        val privacy = dialog.findViewById<TextView>(R.id.privacyPolicyTextView)
        assertEquals(url, privacy.text.toString())
        privacy.performClick()
        // nextStartedActivity takes the latest intent the activity started, so its data must be
        // exactly the address the label showed.
        assertEquals(url, shadowOf(activity).nextStartedActivity.data.toString())
        assertEquals("V.1.0", dialog.findViewById<TextView>(R.id.appVersionTextView).text.toString())
        dialog.findViewById<TextView>(R.id.okButton).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun tenTapsOnTheVersionShowTheTokenAndCopyPutsItOnTheClipboard() {
        startAppKoin()
        // Initialising a second default FirebaseApp throws, so this runs only while the process
        // has none.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each call builds a new disclaimer, taps its version ten times, then polls with waitUntil
        // until the latest alert dialog is showing, because the token dialog is not there right
        // after the taps.
        fun tokenDialog(): AlertDialog {
            val version = LegalDisclaimerDialog(activity).apply { show() }.findViewById<TextView>(R.id.appVersionTextView)
            repeat(10) { version.performClick() }
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            return ShadowAlertDialog.getLatestAlertDialog()
        }

        val dialog = tokenDialog()
        assertEquals(context.getString(R.string.fcm_registration_token), shadowOf(dialog).title.toString())
        val token = shadowOf(dialog).message.toString()
        assertTrue(token.length > 20)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the tasks posted to the main looper, so that the copy has reached the clipboard
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(token, context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        // Clears the dialog Robolectric remembers as latest, so the second tokenDialog call cannot
        // return the first dialog and the comparison really covers a new one.
        ShadowAlertDialog.reset()
        assertEquals(token, shadowOf(tokenDialog()).message.toString())
    }
}
