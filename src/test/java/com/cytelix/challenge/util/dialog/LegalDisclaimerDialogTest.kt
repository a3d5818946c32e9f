package com.cytelix.challenge.util.dialog

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.startAppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalDisclaimerDialogTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    @Test
    fun showsThePrivacyLinkAndTheVersionAndOkCloses() {
        startAppKoin()
        val url = "https://www.coachapp.example/privacy-policy"
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LegalDisclaimerDialog(activity).apply { show() }

        val privacy = dialog.findViewById<TextView>(R.id.privacyPolicyTextView)
        assertEquals(url, privacy.text.toString())
        privacy.performClick()
        assertEquals(url, shadowOf(activity).nextStartedActivity.data.toString())
        assertEquals("V.1.0", dialog.findViewById<TextView>(R.id.appVersionTextView).text.toString())
        dialog.findViewById<TextView>(R.id.okButton).performClick()
        assertFalse(dialog.isShowing)
    }
}
