package com.cytelix.challenge.ui.moreapps

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.R
import com.cytelix.challenge.tips.AppFragment
import com.cytelix.challenge.tips.MoreAppsAdapter
import com.cytelix.subscription.plistparser.Dict
import com.cytelix.subscription.plistparser.PListXMLHandler
import com.cytelix.subscription.plistparser.PListXMLParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The pieces the more-apps and community-highlights screens build from the saved plist.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoreAppsTest {
    private fun app(name: String) = "<dict><key>name</key><string>$name</string>" +
            "<key>image</key><string>https://apps.example/$name.png</string>" +
            "<key>panelImage</key><string>https://apps.example/$name-panel.png</string>" +
            "<key>url</key><string>https://apps.example/$name</string></dict>"

    private val plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>" +
            "<key>apps</key><array>${app("plank")}${app("squats")}${app("situps")}${app("running")}${app("yoga")}</array>" +
            "<key>bundles</key><array><string>com.example.plank</string><string>com.example.squats</string>" +
            "<string>com.cytelix.challenge</string><string>com.example.running</string><string>com.example.yoga</string></array>" +
            "</dict></plist>"

    @Test
    fun theSavedPlistGivesTheOtherAppsTheirPagesPanelsAndThumbnails() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        PersistentUtils.saveMoreApps(activity, plist)
        val parser = PListXMLParser().apply { setHandler(PListXMLHandler()) }
        parser.parse(PersistentUtils.getSavedMoreApps(activity))
        val root = (parser.handler as PListXMLHandler).plist.rootElement as Dict
        val apps = MoreAppsManager(activity, root.getConfigurationArray("apps"), root.getConfigurationArray("bundles")).apps

        assertEquals(listOf("plank", "squats", "running", "yoga"), apps.map { it.name })
        assertEquals(2, MoreAppsAdapter(activity, apps).itemCount)
        fun show(fragment: Fragment): View {
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            return fragment.requireView()
        }
        val secondPage = show(AppFragment(apps, 1))
        assertEquals("yoga", secondPage.findViewById<TextView>(R.id.firstTitleTextView).text.toString())
        assertEquals("", secondPage.findViewById<TextView>(R.id.secondTitleTextView).text.toString())
        secondPage.findViewById<ImageView>(R.id.firstIconImageView).performClick()
        assertEquals("https://apps.example/yoga", shadowOf(activity).nextStartedActivity.dataString)

        show(MoreAppsFragment(apps[2])).findViewById<ImageView>(R.id.imageView).performClick()
        assertEquals("https://apps.example/running", shadowOf(activity).nextStartedActivity.dataString)

        val selected = ArrayList<Int>()
        val strip = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = MoreAppsRecyclerViewAdapter(activity, apps) { selected.add(it) }
        }
        activity.setContentView(FrameLayout(activity).apply { addView(strip) })
        shadowOf(Looper.getMainLooper()).idle()
        fun thumbnail(position: Int) = strip.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(250, thumbnail(0).findViewById<ImageView>(R.id.app_image).imageAlpha)
        thumbnail(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), selected)
        assertEquals(listOf(100, 250), listOf(0, 2).map { thumbnail(it).findViewById<ImageView>(R.id.app_image).imageAlpha })
    }
}
