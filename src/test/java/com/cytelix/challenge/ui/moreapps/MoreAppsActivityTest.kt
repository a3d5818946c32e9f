/*
 * Tests the more-apps screen against a plist saved with saveMoreApps, which lists the given apps
 * plus one entry for this app's own package and registers a browser for https links. The first
 * test checks that the pager and the thumbnail strip stay in step in both directions, marking the
 * selected thumbnail by its image alpha, and that a page's image starts a view intent for that
 * app's URL. It also checks that unlock opens the paywall and hides itself once a result comes
 * back, and that a rotation restores the pages. The second test checks that a subscriber sees no
 * unlock link and that with nothing saved there are no pages.
 */
package com.cytelix.challenge.ui.moreapps

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.MONTHLY
import com.cytelix.challenge.ui.subscription.SubscriptionActivity
import com.cytelix.challenge.ui.subscription.startSubscriptionScreens
import com.cytelix.challenge.ui.subscription.stopSubscriptionScreens
import com.cytelix.subscription.purchaseJson
import com.cytelix.subscription.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

private fun plistApp(name: String) = "<dict><key>name</key><string>$name</string>" +
        "<key>image</key><string>https://apps.example/$name.png</string>" +
        "<key>panelImage</key><string>https://apps.example/$name-panel.png</string>" +
        "<key>url</key><string>https://apps.example/$name</string></dict>"

/**
 * Saves a more-apps plist listing these apps and this app itself, which the screens leave out, and
 * lets a browser open https links.
 */
fun saveMoreApps(context: Context, vararg names: String) {
    // One more app entry and this app's package are added, making five entries for four names; the
    // screen is expected to show only four.
    val apps = names.toList() + "situps"
    val packages = names.map { "com.example.$it" } + context.packageName
    PersistentUtils.saveMoreApps(context, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>" +
            "<key>apps</key><array>${apps.joinToString("") { plistApp(it) }}</array>" +
            "<key>bundles</key><array>${packages.joinToString("") { "<string>$it</string>" }}</array></dict></plist>")
    // The browser exists only so that the package manager resolves ACTION_VIEW intents for https
    // data.
    val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
    shadowOf(context.packageManager).apply {
        addActivityIfNotPresent(browser)
        addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoreAppsActivityTest {
    /**
     * The subscription setup started in each test is torn down here.
     */
    @After
    fun stop() = stopSubscriptionScreens()

    /**
     * Runs the tasks already queued on the main looper, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSavedAppsFillPagerAndStripInStepAPanelOpensItsPageAndUnlockOpensThePaywall() {
        startSubscriptionScreens()
        // The plist is saved before setup drives the lifecycle, so it is in place when the
        // activity is created.
        val controller = Robolectric.buildActivity(MoreAppsActivity::class.java).also {
            saveMoreApps(it.get(), "plank", "squats", "running", "yoga")
        }.setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.appsViewPager)
        val strip = activity.findViewById<RecyclerView>(R.id.appsRecyclerView)
        idle()
        // The selected thumbnail has alpha 250 and the others 100, so the position of the 250
        // shows which app is selected.
        fun alphas() = (0 until 4).map {
            strip.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.app_image).imageAlpha
        }

        // Four names give four pages and four thumbnails, so this app's own entry is left out.
        assertEquals(4 to 4, pager.adapter!!.itemCount to strip.adapter!!.itemCount)
        assertEquals(listOf(250, 100, 100, 100), alphas())
        // Tapping thumbnail 2 must move the pager to page 2, and the highlight must follow.
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(100, 100, 250, 100), alphas())
        // Paging directly to 3 must move the highlight in the strip too.
        pager.setCurrentItem(3, false)
        idle()
        assertEquals(listOf(100, 100, 100, 250), alphas())
        // Only the page in view is resumed, so this picks the yoga page.
        activity.supportFragmentManager.fragments.filterIsInstance<MoreAppsFragment>()
            .single { it.isResumed }.requireView().findViewById<View>(R.id.imageView).performClick()
        assertEquals("https://apps.example/yoga", shadowOf(activity).nextStartedActivity.dataString)

        val unlock = activity.findViewById<View>(R.id.unlockTextView)
        assertEquals(View.VISIBLE, unlock.visibility)
        unlock.performClick()
        // Unlock opens SubscriptionActivity for a result with request code 1.
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name to 1, paywall.intent.component!!.className to paywall.requestCode)
        // Returning RESULT_OK to that request hides the unlock link.
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_OK, null)
        assertEquals(View.GONE, unlock.visibility)
        // A rotation restores the pages through their arguments.
        val restored = controller.recreate().get()
        idle()
        restored.supportFragmentManager.fragments.filterIsInstance<MoreAppsFragment>()
            .single { it.isResumed }.requireView().findViewById<View>(R.id.imageView).performClick()
        assertEquals("https://apps.example/yoga", shadowOf(restored).nextStartedActivity.dataString)
        // The close icon finishes the activity.
        restored.findViewById<View>(R.id.closeImageView).performClick()
        assertTrue(restored.isFinishing)
    }

    @Test
    fun subscribersSeeNoUnlockAndNothingSavedShowsNoApps() {
        startSubscriptionScreens().owned += Purchase(purchaseJson(MONTHLY, "owned-token"), "")
        // This first activity only starts the subscription check; the wait holds until the state
        // provider reports the owned monthly purchase.
        Robolectric.buildActivity(MoreAppsActivity::class.java).setup()
        waitUntil { AppSubscriptionStateProvider.hasSubscription() }

        // A second activity, built after the state is known, shows no unlock link; saveMoreApps is
        // not called in this test, so the pager is empty.
        val activity = Robolectric.buildActivity(MoreAppsActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.unlockTextView).visibility)
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.appsViewPager).adapter!!.itemCount)
    }
}
