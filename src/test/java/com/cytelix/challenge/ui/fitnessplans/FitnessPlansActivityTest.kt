/*
 * Runs FitnessPlansActivity against a test billing store installed by startSubscriptionScreens.
 * The activity's pages scroll by themselves on the main looper's clock, and `play` advances that
 * clock. The first test offers one monthly product. It checks that the intro page is reached, that
 * the monthly card is shown, that a tap starts a billing flow for that product, and that the
 * policy, terms and restore links work. It then pages on to the running-apps page, opens an app
 * link and closes with a cancelled result. The second test gives the user an owned purchase and
 * expects both plan cards hidden.
 */
package com.cytelix.challenge.ui.fitnessplans

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.android.billingclient.api.Purchase
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.MONTHLY
import com.cytelix.challenge.ui.subscription.answerDialog
import com.cytelix.challenge.ui.subscription.startSubscriptionScreens
import com.cytelix.challenge.ui.subscription.stopSubscriptionScreens
import com.cytelix.subscription.TestPlayStore
import com.cytelix.subscription.purchaseJson
import com.cytelix.subscription.subscription
import com.cytelix.subscription.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FitnessPlansActivityTest {
    /**
     * Set anew in setUp before each test, so products and purchases never carry over between
     * tests.
     */
    private lateinit var store: TestPlayStore

    @Before
    fun setUp() {
        store = startSubscriptionScreens()
    }

    @After
    fun tearDown() = stopSubscriptionScreens()

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out.
     */
    private fun open() = Robolectric.buildActivity(FitnessPlansActivity::class.java).setup().get()

    /** Lets the pages' animations run for [seconds]. */
    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * performClick returns true only when a click listener ran, so a tap on a view without one
     * fails here.
     */
    private fun View.click() = assertTrue(performClick())

    @Test
    fun thePagesScrollAPlanCardStartsThePurchaseTheLinksOpenAndCloseCancels() {
        // One subscription product for MONTHLY with a plan named "base", paired with an empty
        // list.
        store.products += subscription(MONTHLY, "base" to emptyList())
        val activity = open()
        val binding = activity.binding
        // After 5 simulated seconds the automatic scroll has reached the intro page's top.
        play(5)
        assertEquals(binding.pageIntroSubscription.top, binding.scrollView.scrollY)
        // Ten more seconds before the plan card is checked.
        play(10)
        val page = binding.pageIntroSubscription
        val monthly = page.findViewById<View>(R.id.layoutOneMonthSubscription)
        assertEquals(View.VISIBLE, monthly.visibility)

        monthly.click()
        // The test store's flow does not complete the purchase, and the activity reports this with
        // the failure alert.
        answerDialog(R.string.alert_subscription_failed)
        // Exactly one billing flow was launched, and its first product is MONTHLY.
        assertEquals(MONTHLY, store.flows.single().productDetailsParamsList[0].productDetails?.productId)
        page.findViewById<View>(R.id.tvPrivacyPolicy).click()
        assertEquals("https://www.company-site.example/privacy-policy/", shadowOf(activity).nextStartedActivity.dataString)
        page.findViewById<View>(R.id.tvTermsOfServices).click()
        assertEquals("https://www.company-site.example/terms-of-service/", shadowOf(activity).nextStartedActivity.dataString)
        page.findViewById<View>(R.id.tvRestorePurchases).click()
        // No purchase is owned, so restoring reports that no subscription is active.
        answerDialog(R.string.alert_no_active_subscription)

        // Two manual page turns, each given a second to settle, move from the intro page to the
        // running-apps page.
        repeat(2) {
            binding.scrollView.goToNextPage()
            play(1)
        }
        assertEquals(binding.pageRunningApps.top, binding.scrollView.scrollY)
        binding.pageRunningApps.findViewById<View>(R.id.ivC25k).click()
        assertEquals("https://play.google.com/store/apps/details?id=com.c25k", shadowOf(activity).nextStartedActivity.dataString)

        binding.btnClose.click()
        // Close finishes the activity with RESULT_CANCELED.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aSubscriberIsShownNoPlanCards() {
        // An owned MONTHLY purchase with an empty signature, so the activity finds an active
        // subscription.
        store.owned += Purchase(purchaseJson(MONTHLY, "owned-token"), "")
        val binding = open().binding
        // The subscription state is set asynchronously; this waits for it before anything about
        // the cards is checked.
        waitUntil { AppSubscriptionStateProvider.hasSubscription() }
        // The same 15 simulated seconds the first test allows before its card check.
        play(15)
        assertEquals(binding.pageIntroSubscription.top, binding.scrollView.scrollY)
        assertEquals(View.GONE, binding.pageIntroSubscription.findViewById<View>(R.id.layoutOneMonthSubscription).visibility)
        assertEquals(View.GONE, binding.pageIntroSubscription.findViewById<View>(R.id.layout12MonthsSubscription).visibility)
    }
}
