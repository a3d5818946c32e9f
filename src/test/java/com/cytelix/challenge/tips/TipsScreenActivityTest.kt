/*
 * Runs TipsScreenActivity on cached data and goes through its read-more toggle, social links,
 * newsletter sign-up and the more-apps pager that the sign-up reveals. startSubscriptionScreens
 * sets up what these screens use, and stopSubscriptionScreens undoes it after each test. The image
 * list and four app names are written through the activity after it is built but before setup, so
 * the screen finds them on its first creation. The sign-up result arrives later and is awaited
 * through waitUntil on the latest toast.
 */
package com.cytelix.challenge.tips

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cytelix.challenge.R
import com.cytelix.challenge.tips.facebookimages.Image
import com.cytelix.challenge.tips.facebookimages.ListItem
import com.cytelix.challenge.tips.sharedPreferences.TipsSettingSharedPref
import com.cytelix.challenge.ui.moreapps.saveMoreApps
import com.cytelix.challenge.ui.subscription.startSubscriptionScreens
import com.cytelix.challenge.ui.subscription.stopSubscriptionScreens
import com.cytelix.subscription.waitUntil
import com.google.android.material.tabs.TabLayout
import com.mailchimp.sdk.api.model.ContactStatus
import com.mailchimp.sdk.main.Mailchimp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TipsScreenActivityTest {
    @After
    fun stop() = stopSubscriptionScreens()

    @Test
    fun theCachedImageReadsMoreAndASignUpShowsTheOtherAppsWhoseTilesAndIconsOpenLinks() {
        startSubscriptionScreens()
        // Ten copies of a 16-character phrase make 160 characters, longer than the 100 shown
        // before Read more.
        val description = "Hold the plank. ".repeat(10)
        val controller = Robolectric.buildActivity(TipsScreenActivity::class.java)
        // Saved through controller.get() before setup(), so onCreate already finds the cached
        // image.
        TipsSettingSharedPref(controller.get()).saveImageList(listOf(
            ListItem(1, "Plank", description, "l", Image(1, "image/png", "https://images.example/1.png", ""))))
        saveMoreApps(controller.get(), "plank", "squats", "running", "yoga")
        val activity = controller.setup().get()
        fun <T : View> view(id: Int) = activity.findViewById<T>(id)
        fun text(id: Int) = view<TextView>(id).text.toString()

        // The collapsed text is the first 100 characters plus three dots, 103 in all.
        assertEquals(description.take(100) + "...", text(R.id.descriptionTextView))
        view<View>(R.id.readMoreTextView).performClick()
        assertEquals(description to "Read less", text(R.id.descriptionTextView) to text(R.id.readMoreTextView))
        view<View>(R.id.readMoreTextView).performClick()
        // Collapsing again brings back the 103-character text.
        assertEquals(103 to "Read more", text(R.id.descriptionTextView).length to text(R.id.readMoreTextView))

        view<View>(R.id.facebookImageView).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each check sees only the
        // latest click.
        assertEquals("https://facebook.com/sampleapp", shadowOf(activity).nextStartedActivity.dataString)
        view<View>(R.id.twitterImageView).performClick()
        assertEquals("https://twitter.com/sampleapp", shadowOf(activity).nextStartedActivity.dataString)

        view<EditText>(R.id.emailEditText).setText("not an address")
        view<View>(R.id.registerTextView).performClick()
        // An invalid address is refused with a toast.
        assertEquals(activity.getString(R.string.text_invalid_email), ShadowToast.getTextOfLatestToast())
        view<EditText>(R.id.emailEditText).setText("reader@example.com")
        view<View>(R.id.registerTextView).performClick()
        // The success toast appears only once the sign-up has finished, so the test waits for it.
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.text_signup_successful) }

        // The address must be found among Mailchimp's contacts with a subscribed status.
        assertEquals(ContactStatus.SUBSCRIBED, Mailchimp.contacts["reader@example.com"]?.contactStatus)
        assertEquals(View.GONE, view<View>(R.id.emailEditText).visibility)
        val pager = view<ViewPager2>(R.id.moreAppsViewPager)
        assertEquals(View.VISIBLE, pager.visibility)
        // The four apps make two pages, with a tab for each page.
        assertEquals(2 to 2, pager.adapter!!.itemCount to view<TabLayout>(R.id.moreAppsTabLayout).tabCount)
        // Idling lets the pager attach and bind its page fragments before their views are read.
        shadowOf(Looper.getMainLooper()).idle()
        // running, the third name saved, appears in the third slot.
        assertEquals("running", text(R.id.thirdTitleTextView))
        view<View>(R.id.thirdIconImageView).performClick()
        assertEquals("https://apps.example/running", shadowOf(activity).nextStartedActivity.dataString)
        // A rotation restores the app pages through their arguments.
        val restored = controller.recreate().get()
        // Several AppFragment instances may be attached, and only the resumed one is the page on
        // screen.
        assertEquals("running", restored.supportFragmentManager.fragments.filterIsInstance<AppFragment>()
            .single { it.isResumed }.requireView().findViewById<TextView>(R.id.thirdTitleTextView).text.toString())
        restored.findViewById<View>(R.id.closeImageView).performClick()
        // The close button finishes the activity.
        assertTrue(restored.isFinishing)
    }
}
