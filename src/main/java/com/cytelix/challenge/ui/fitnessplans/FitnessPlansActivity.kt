/*
 * Runs a six-page scrolling promo screen that sells a subscription and links to other apps.
 * onCreate inflates the binding first, because getPages and every listener setter read its views.
 * The ordered page list and the screen height go to the scroll view, whose last-page callback
 * hides or restores a pulsing Next button. One subscription listener is shared by the
 * intro-subscription and challenge pages, so both start the same purchase flow. A
 * subscription-state observer closes the screen with RESULT_OK once isPurchaseFinished is true.
 */
package com.cytelix.challenge.ui.fitnessplans

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.ActivityFitnessPlansBinding
import com.cytelix.challenge.ui.base.BaseActivity
import com.cytelix.challenge.ui.fitnessplans.entities.PageItemView
import com.cytelix.challenge.ui.fitnessplans.interactors.SubscriptionClickListener
import com.cytelix.challenge.ui.fitnessplans.pages.ChallengePageView
import com.cytelix.challenge.ui.fitnessplans.pages.RunningAppsPageView
import com.cytelix.challenge.ui.fitnessplans.pages.RunspacePageView
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.BaseSubscriptionActivity
import com.cytelix.challenge.util.ActivityIntentNavigator
import com.cytelix.challenge.util.ViewUtils
import org.koin.core.KoinComponent
import timber.log.Timber

class FitnessPlansActivity : BaseActivity(), KoinComponent {

    companion object {
        const val SUBSCRIPTION_RESULT = 777
    }

    /**
     * Assigned at the top of onCreate. Any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityFitnessPlansBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setupScrollView and the listener wiring below, since both dereference
        // binding.
        binding = ActivityFitnessPlansBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.btnClose.setOnClickListener { finish() }

        // The button starts pulsing at once. Only the last-page callback in setupScrollView stops
        // it.
        startFadeInFadeOuAnimation(binding.btnNext)

        setupScrollView()

        // A single instance is built and given to both pages, so either page's buttons follow the
        // same subscribe, restore and legal-link paths.
        val subscriptionActionClickListener = getSubscriptionActionClickListener()
        binding.pageIntroSubscription.actionClickListener = subscriptionActionClickListener

        binding.pageRunningApps.actionClickListener = getPageRunningAppsActionClickListener()
        binding.pageRunspace.actionClickListener = getPageRunspaceActionClickListener()

        binding.pageChallenge.actionClickListener = getPageChallengeActionClickListener()
        binding.pageChallenge.subscriptionClickListener = subscriptionActionClickListener

        observeSubscriptionState()
    }

    private fun observeSubscriptionState() {
        // The observer is tied to this activity as its lifecycle owner. Each emission ignores the
        // emitted value and checks isPurchaseFinished instead; when that is true, it returns
        // RESULT_OK with an empty Intent and finishes.
        AppSubscriptionStateProvider.subscriptionState.observe(this) { subscriptionState ->
            if(isPurchaseFinished) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    private fun setupScrollView() {
        // The screen height is passed with the pages so the scroll view can measure its pages
        // against the visible area.
        val screenHeight = ViewUtils.getScreenHeight(this)
        binding.scrollView.initiate(getPages(), screenHeight)
        binding.scrollView.lastPageListener = object : PagerScrollView.LastPageListener{
            // Example: scrolling onto page six gives true, so the button stops and is removed.
            // Scrolling back to page five gives false; the button is GONE, so it is shown and its
            // pulse restarts. The GONE check keeps later false callbacks from restarting the
            // animation on every page change.
            override fun onLastPageReceived(lastPage: Boolean) {
                if (lastPage) {
                    // The running animation is cleared before the view is hidden, so a later
                    // restart begins from a fresh animation.
                    binding.btnNext.clearAnimation()
                    binding.btnNext.visibility = View.GONE
                } else if (binding.btnNext.visibility == View.GONE) {
                    binding.btnNext.visibility = View.VISIBLE
                    startFadeInFadeOuAnimation(binding.btnNext)
                }
            }
        }
    }

    /**
     * Order here is display order, with Page.ONE through Page.SIX matched to their layout views.
     * The third argument is true only for the first two pages. A new list is built on each call.
     */
    private fun getPages(): MutableList<PageItemView> {

        return mutableListOf(
                /*Page 1*/
                PageItemView(
                        Page.ONE,
                        binding.pageIntro,
                        true
                ),
                /*Page 2*/
                PageItemView(
                        Page.TWO,
                        binding.pageIntroSubscription,
                        true
                ),
                /*Page 3*/
                PageItemView(
                        Page.THREE,
                        binding.pageMusic,
                        false
                ),
                /*Page 4*/
                PageItemView(
                        Page.FOUR,
                        binding.pageRunningApps,
                        false
                ),
                /*Page 5*/
                PageItemView(
                        Page.FIVE,
                        binding.pageRunspace,
                        false
                ),
                /*Page 6*/
                PageItemView(
                        Page.SIX,
                        binding.pageChallenge,
                        false
                )
        )
    }

    /**
     * Loads a fresh instance of the fade_in_fade_out resource on each call, so restarting never
     * reuses a finished animation object.
     */
    fun startFadeInFadeOuAnimation(view: View) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out)
        view.startAnimation(animation)
    }

    /**
     * Delegates directly to the shared provider, so the answer reflects the current global
     * subscription state rather than anything cached here.
     */
    fun isProVersion(): Boolean {
        return AppSubscriptionStateProvider.hasSubscription()
    }

    private fun getSubscriptionActionClickListener(): SubscriptionClickListener {
        return object : SubscriptionClickListener {
            override fun onPrivacyPolicyClicked() {
                ActivityIntentNavigator.showPrivacyPolicy(this@FitnessPlansActivity)
            }

            override fun onTermsOfServiceClicked() {
                ActivityIntentNavigator.showTermsOfService(this@FitnessPlansActivity)
            }

            /**
             * The position argument is not used. When a subscription already exists, the handler
             * returns early, so no second purchase is started.
             */
            override fun on12MonthsSubscriptionClicked(position: Int) {
                if (isProVersion()) {
                    return
                }
                startSubscription(BaseSubscriptionActivity.SubscriptionItemType.ANNUAL)
            }

            /**
             * Same guard as the annual handler; only the item type passed to startSubscription
             * differs.
             */
            override fun onOneMonthSubscriptionClicked(position: Int) {
                if (isProVersion()) {
                    return
                }
                startSubscription(BaseSubscriptionActivity.SubscriptionItemType.MONTHLY)
            }

            /**
             * Logged first, then handed to the inherited restore flow.
             */
            override fun onRestorePurchasesClicked() {
                Timber.i("Restore purchases")
                restoreSubscriptionWithLogin()
            }
        }
    }

    /**
     * Each callback maps one button to a fixed Play Store listing, all routed through
     * openAppInPlayStore.
     */
    private fun getPageRunningAppsActionClickListener(): RunningAppsPageView.ActionClickListener {
        return object : RunningAppsPageView.ActionClickListener {
            override fun onC25kClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.c25k")
            }

            override fun onC10kClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.c10kforpink")
            }

            override fun onC13kClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.c13_1forpink2")
            }

            override fun onC26kClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.c26_2forpink")
            }
        }
    }

    private fun getPageRunspaceActionClickListener(): RunspacePageView.ActionClickListener {
        return object : RunspacePageView.ActionClickListener {
            override fun onRunspaceClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.cytelix.runspace")
            }
        }
    }

    /**
     * Five buttons, each opening its own fixed store listing. Adding a button here means adding it
     * to ChallengePageView.ActionClickListener as well.
     */
    private fun getPageChallengeActionClickListener(): ChallengePageView.ActionClickListener {
        return object : ChallengePageView.ActionClickListener {
            override fun on7MinuteClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.cytelix.sevenminuteworkout")
            }

            override fun on200SitupsClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.cytelix.challenge.situps")
            }

            override fun on200SquatsClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.cytelix.challenge.squats")
            }

            override fun on100PushupsClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.cytelix.challenge.pushups")
            }

            override fun on20PullupsClicked() {
                openAppInPlayStore("https://play.google.com/store/apps/details?id=com.cytelix.challenge.pullups")
            }
        }
    }

    /**
     * The nullable url is passed unchanged to ActivityIntentNavigator.openUrl, which handles
     * opening it.
     */
    fun openAppInPlayStore(url: String?) {
        ActivityIntentNavigator.openUrl(this, url)
    }
}
