/*
 * Shows HelpFragment through shared helpers, with Koin providing its presenter. An EuCheck
 * controls whether the user counts as EU. The first test checks the three pages, the title and
 * description per page, and which buttons show on the last page. It then checks that an EU user
 * leaving the intro through get-started goes on to consent without an up. The second test checks
 * that leaving by skip is a plain up when the screen is not the intro, and also when the user is
 * not in the EU.
 */
package com.cytelix.challenge.ui.help

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.EuCheck
import com.cytelix.challenge.ui.settings.show
import com.cytelix.challenge.ui.settings.startAppKoin
import com.cytelix.subscription.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Starts with isEu true; the second test sets it to false partway through.
     */
    private val euCheck = EuCheck(true)

    /**
     * JUnit builds a new instance for each test, so Koin starts once per test, and stop() shuts it
     * down afterwards.
     */
    init {
        startAppKoin(module { factory<HelpContract.Presenter> { (view: HelpContract.View) -> HelpPresenter(view) } })
    }

    @After
    fun stop() {
        stopKoin()
        // The EU check is stopped only after Koin, once nothing can ask it any more.
        euCheck.stop()
    }

    /** Shows the help screen and taps the button that leaves it once the EU check has answered. */
    private fun leave(fragment: HelpFragment, buttonId: Int): List<Any> {
        val navController = show(fragment)
        val button = fragment.requireView().findViewById<View>(buttonId)
        // The button gets its listener only later, so a click sent earlier would do nothing.
        waitUntil { button.hasOnClickListeners() }
        button.performClick()
        // The recorded destinations followed by the up count: for example, [consent action, 0] for
        // going on, or [1] for one up and no navigation.
        return navController.destinations + navController.ups
    }

    @Test
    fun threePagesWithTheirTextsAndAnEuUserFromTheIntroGoesOnToConsent() {
        val fragment = HelpFragment().apply { arguments = bundleOf(HelpFragment.isIntro to true) }
        show(fragment)
        val view = fragment.requireView()
        val pager = view.findViewById<ViewPager>(R.id.helpViewPager)
        val title = view.findViewById<TextView>(R.id.titleTextView)
        // Exactly three pages.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(context.getString(R.string.help_title_first_step), title.text.toString())

        // Setting currentItem runs the page-change handling at once, so the title can be read
        // right after.
        pager.currentItem = 1
        assertEquals(context.getString(R.string.help_title_second_step), title.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.skipButton).visibility)
        // On the last page skip becomes INVISIBLE and get-started appears.
        pager.currentItem = 2
        assertEquals(context.getString(R.string.help_tips_third_step), view.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.skipButton).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.getStartedImageView).visibility)

        // A new fragment is shown for leaving, because the first one has already been used.
        assertEquals(listOf(R.id.action_helpFragment_to_consentManagementFragment, 0),
            leave(HelpFragment().apply { arguments = bundleOf(HelpFragment.isIntro to true) }, R.id.getStartedImageView))
    }

    @Test
    fun onlyTheIntroOfAnEuUserLeadsToConsent() {
        // A HelpFragment with no arguments is not the intro, so even an EU user just goes up.
        assertEquals(listOf(1), leave(HelpFragment(), R.id.skipButton))
        euCheck.isEu = false
        assertEquals(listOf(1), leave(HelpFragment().apply { arguments = bundleOf(HelpFragment.isIntro to true) }, R.id.skipButton))
    }
}
