/*
 * Drives the how-to screen and its negative variant in Robolectric, with the device made to look
 * offline. The first test walks the pager from its first image page to the fifth, video page,
 * checking the dot tabs, the skip button's label and the offline dialog, then checks that skip
 * navigates up on both screens through the recording NavController from show. The second test
 * hosts the screen in a real activity controller and recreates it, checking that the shown page
 * survives. Each test starts its own Koin and the @After hook stops it, since only one global Koin
 * may run at a time.
 */
package com.cytelix.challenge.ui.howto

import android.app.AlertDialog
import android.app.Application
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.howtonegative.HowToNegativeContract
import com.cytelix.challenge.ui.howtonegative.HowToNegativeFragment
import com.cytelix.challenge.ui.howtonegative.HowToNegativePresenter
import com.cytelix.challenge.ui.settings.settle
import com.cytelix.challenge.ui.settings.show
import com.cytelix.challenge.ui.settings.startAppKoin
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HowToFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    @Test
    fun fourImagePagesThenTheVideoPageWithDotsAndOfflineItsDialog() {
        // Each factory builds a presenter for the view passed in as a parameter, so the fragments
        // can resolve their presenter from Koin.
        startAppKoin(module {
            factory<HowToContract.Presenter> { (view: HowToContract.View) -> HowToPresenter(view) }
            factory<HowToNegativeContract.Presenter> { (view: HowToNegativeContract.View) -> HowToNegativePresenter(view) }
        })
        // A null active network makes the connectivity check report no connection, which is what
        // later raises the offline dialog on the video page.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val fragment = HowToFragment()
        val navController = show(fragment)
        val view = fragment.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.howToViewPager)
        val skip = view.findViewById<Button>(R.id.skipButton)
        // Lets ViewPager2 lay out its pages, so view holders for them exist when they are looked
        // up below.
        settle()
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(5, view.findViewById<TabLayout>(R.id.howToTabLayout).tabCount)
        // ViewPager2's first child is its internal RecyclerView, the only way to reach a page's
        // view holder here.
        val firstPage = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(context.getString(R.string.how_to_description_first_step),
            firstPage.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        assertNotNull(firstPage.findViewById<ImageView>(R.id.imageView).drawable)
        assertEquals(context.getString(R.string.skip), skip.text.toString())

        // Jumps straight to position 4, the fifth and last page, without a smooth scroll so one
        // settle is enough.
        pager.setCurrentItem(4, false)
        settle()
        // On the last page the skip button turns into done, and reaching it offline shows the
        // no-connection dialog.
        assertEquals(context.getString(R.string.done), skip.text.toString())
        assertEquals(context.getString(R.string.how_to_no_internet_connection_message),
            shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).message.toString())
        skip.performClick()
        // ups counts navigateUp calls on the RecordingNavController that show placed on the view.
        assertEquals(1, navController.ups)

        val negative = HowToNegativeFragment()
        val negativeNavController = show(negative)
        // The negative screen shows the same layout with an empty pager.
        assertEquals(0, negative.requireView().findViewById<ViewPager2>(R.id.howToViewPager).adapter!!.itemCount)
        negative.requireView().findViewById<Button>(R.id.skipButton).performClick()
        assertEquals(1, negativeNavController.ups)
    }

    @Test
    fun aRotationRestoresTheShownImageOrVideoPage() {
        startAppKoin(module {
            factory<HowToContract.Presenter> { (view: HowToContract.View) -> HowToPresenter(view) }
        })
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // A real activity controller is kept here, unlike show, because recreate needs it.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, HowToFragment()).commitNow()
        // Recreating destroys and rebuilds the activity, and the fragment manager restores the
        // single how-to fragment, which single asserts.
        fun recreatedScreen() = controller.recreate().get().supportFragmentManager.fragments.single().also { settle() }
        // The pager's pages are child fragments and only the current one is resumed, so this reads
        // the description of the page in view.
        fun Fragment.shownDescription() = childFragmentManager.fragments.single { it.isResumed }.requireView()
            .findViewById<TextView>(R.id.descriptionTextView).text.toString()
        settle()

        val screen = recreatedScreen()
        assertEquals(context.getString(R.string.how_to_description_first_step), screen.shownDescription())
        screen.requireView().findViewById<ViewPager2>(R.id.howToViewPager).setCurrentItem(4, false)
        settle()
        // After moving to position 4, the rebuilt screen still shows the video page's description,
        // so the current page is restored and not reset to 0.
        assertEquals(context.getString(R.string.how_to_description_video), recreatedScreen().shownDescription())
    }
}
