/*
 * Renders a fitness-challenge subscription page. onCreate inflates the layout, wires clicks, hides
 * all content, sizes the exercise images and loads every image, then hands off to the superclass.
 * startAnimation slides the app screenshot in, fades in the five exercise images together, and
 * fades in a see-more button only for users without a subscription. Tapping that button, or
 * scrolling once it has started fading in, hides it and plays the subscription animations; the
 * bottom links appear when those finish. Every method reads the lateinit binding, so onCreate must
 * run before anything else.
 */
package com.cytelix.challenge.ui.fitnessplans.pages

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.PageViewChallengeBinding
import com.cytelix.challenge.ui.fitnessplans.SubscriptionPageView
import com.cytelix.challenge.ui.fitnessplans.interactors.SubscriptionClickListener
import com.cytelix.subscription.promotions.SubsConfigData

class ChallengePageView(context: Context, attributeSet: AttributeSet) : SubscriptionPageView(context, attributeSet) {
    /**
     * Both listeners are nullable, so a click made before the host sets them is ignored.
     */
    var actionClickListener: ActionClickListener? = null
    var subscriptionClickListener: SubscriptionClickListener? = null

    /**
     * Both values are in milliseconds and are shared by the five exercise-image fade-ins.
     */
    private val textAnimationDuration = 3500L
    private val textAnimationStartDelay = 500L

    /**
     * Only ever set to true, when the see-more fade starts. isSeeMoreAvailable also checks the
     * button's visibility, so a scroll before the fade begins does nothing.
     */
    private var seeMoreAvailable = false

    /**
     * Accessing binding before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PageViewChallengeBinding

    override fun onCreate() {
        // Inflates with attachToParent true, so the page content becomes a child of this view.
        binding = PageViewChallengeBinding.inflate(LayoutInflater.from(context), this, true)
        initClickListeners()

        setupInitialVisibility()
        setupButtonsSize()
        loadImages()

        // Runs after binding exists, so overrides such as setupAnnualItem and loadImages that
        // touch binding have it ready.
        super.onCreate()
    }

    override fun startAnimation() {
        AnimatorSet().apply {
            // playTogether starts every animator at once. Any staggering comes from each
            // animator's own delay and duration.
            playTogether(getAnimators())
        }.start()
    }

    private fun getAnimators(): List<Animator> {
        return mutableListOf<Animator>().apply {
            add(getTranslateXAnimation(binding.ivAppScreens))

            // Subscribed users never get the see-more animator, so seeMoreAvailable stays false
            // and scrolling never opens the offers.
            if (!hasSubscription()) {
                add(
                    binding.btnSeeMore.getFadeInAnimator(1600).apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                                // The flag is raised at the start of the fade rather than its end,
                                // so the user can scroll or tap as soon as the button begins
                                // appearing.
                                seeMoreAvailable = true
                            }

                            override fun onAnimationRepeat(p0: Animator) {}
                            override fun onAnimationCancel(p0: Animator) {}
                            override fun onAnimationEnd(p0: Animator) {}
                        })
                    },
                )
            }

            // The same delay and duration for all five images makes them appear in sync.
            add(binding.iv100Pushups.getFadeInAnimator(textAnimationStartDelay, textAnimationDuration))
            add(binding.iv200Situps.getFadeInAnimator(textAnimationStartDelay, textAnimationDuration))
            add(binding.iv7Minutes.getFadeInAnimator(textAnimationStartDelay, textAnimationDuration))
            add(binding.iv200Squats.getFadeInAnimator(textAnimationStartDelay, textAnimationDuration))
            add(binding.iv20Pullups.getFadeInAnimator(textAnimationStartDelay, textAnimationDuration))
        }
    }

    private fun initClickListeners() {
        binding.iv100Pushups.setOnClickListener { actionClickListener?.on100PushupsClicked() }
        binding.iv20Pullups.setOnClickListener { actionClickListener?.on20PullupsClicked() }
        binding.iv200Situps.setOnClickListener { actionClickListener?.on200SitupsClicked() }
        binding.iv200Squats.setOnClickListener { actionClickListener?.on200SquatsClicked() }
        binding.iv7Minutes.setOnClickListener { actionClickListener?.on7MinuteClicked() }

        binding.btnSeeMore.setOnClickListener { onSeeMoreClicked() }

        binding.tvPrivacyPolicy.setOnClickListener { subscriptionClickListener?.onPrivacyPolicyClicked() }
        binding.tvTermsOfServices.setOnClickListener { subscriptionClickListener?.onTermsOfServiceClicked() }
        binding.tvRestorePurchases.setOnClickListener { subscriptionClickListener?.onRestorePurchasesClicked() }
    }

    private fun setupInitialVisibility() {
        // Everything starts GONE. The animations and showBottomActions later reveal each piece.
        applyVisibilityToImages(binding, View.GONE)
        applyVisibility(
            View.GONE,
            binding.viewSubscriptionBackground,
            binding.layoutOneMonthSubscription.root,
            binding.layout12MonthsSubscription.root,
            binding.groupBottomActions,
            binding.btnSeeMore,
        )
    }

    private fun setupButtonsSize() {
        // Uses the view's current height. For example, 1000 px gives 110 px squares, and a height
        // of 0 gives 0-sized images.
        val size = (height * 0.11).toInt()

        setupSize(binding.iv100Pushups, size)
        setupSize(binding.iv20Pullups, size)
        setupSize(binding.iv200Situps, size)
        setupSize(binding.iv200Squats, size)
        setupSize(binding.iv7Minutes, size)
    }

    private fun setupSize(view: View, size: Int) {
        // Width and height get the same value, so each exercise image is square.
        view.layoutParams.height = size
        view.layoutParams.width = size
    }

    private fun onSeeMoreClicked() {
        // Hiding the button first makes isSeeMoreAvailable false, so a later scroll cannot start
        // the subscription animation a second time.
        binding.btnSeeMore.visibility = View.GONE
        startSubscriptionAnimation()
    }


    /**
     * The binding parameter shadows the field. The only caller passes the field itself.
     */
    private fun applyVisibilityToImages(binding: PageViewChallengeBinding, visibility: Int) {
        applyVisibility(visibility, binding.ivAppScreens)
        applyVisibility(visibility, binding.iv100Pushups)
        applyVisibility(visibility, binding.iv200Situps)
        applyVisibility(visibility, binding.iv7Minutes)
        applyVisibility(visibility, binding.iv200Squats)
        applyVisibility(visibility, binding.iv20Pullups)
    }

    private fun getTranslateXAnimation(view: View, onEnd: (() -> Unit)? = null): ObjectAnimator {
        // width is read when the animator is built. For example, a width of 1080 slides the view
        // from its current offset to -756 px over 2 s at a constant speed.
        return ObjectAnimator.ofFloat(view, "translationX", -width * .7f).apply {
            interpolator = LinearInterpolator()
            duration = 2000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // Made visible on start because setupInitialVisibility left the screenshot
                    // GONE.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            // Runs the optional onEnd callback. getAnimators passes none, so nothing happens
            // there.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    //do nothing
                }

                override fun onAnimationEnd(p0: Animator) {
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
    }

    private fun startSubscriptionAnimation() {
        AnimatorSet().apply {
            playTogether(getSubscriptionAnimators())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                    // The bottom links appear only after every subscription animator has finished.
                    showBottomActions(binding)
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
        }.start()
    }

    private fun getSubscriptionAnimators(): List<Animator> {
        val listOfAnimations = mutableListOf<Animator>()

        // The background fades in for 2000 ms whether or not the user is subscribed.
        listOfAnimations.add(binding.viewSubscriptionBackground.getFadeInAnimator(duration = 2000))

        if (hasSubscription()) {
            // Subscribed users get the links at once and no offer cards. The set's end listener
            // calls showBottomActions again, which only repeats the same visible calls.
            showBottomActions(binding)
        } else {
            if (isMonthlyItemEnabled) {
                // Leaves the GONE state set in setupInitialVisibility before its pump-in animators
                // are built. The monthly card uses 2500 ms and the annual card 3500 ms, so the
                // annual card finishes 1 s later.
                binding.layoutOneMonthSubscription.root.invisible()
                listOfAnimations.addAll(binding.layoutOneMonthSubscription.root.getPumpInAnimators(durationScaleIn = 2500))
            }
            if (isAnnualItemEnabled) {
                binding.layout12MonthsSubscription.root.invisible()
                listOfAnimations.addAll(binding.layout12MonthsSubscription.root.getPumpInAnimators(durationScaleIn = 3500))
            }
        }

        return listOfAnimations
    }

    /**
     * Makes the three links and their two dividers visible one by one. groupBottomActions is not
     * changed here.
     */
    private fun showBottomActions(binding: PageViewChallengeBinding) {
        binding.dividerRestorePurchasePrivacyPolicy.visible()
        binding.dividerPrivacyPolicyTermsOfService.visible()
        binding.tvTermsOfServices.visible()
        binding.tvRestorePurchases.visible()
        binding.tvPrivacyPolicy.visible()
    }

    /**
     * Implemented by the host to react to taps on each of the five exercise images.
     */
    interface ActionClickListener {
        fun on100PushupsClicked()
        fun on20PullupsClicked()
        fun on200SitupsClicked()
        fun on200SquatsClicked()
        fun on7MinuteClicked()
    }

    private fun isSeeMoreAvailable(): Boolean {
        // True only between the start of the see-more fade and the moment the button is hidden.
        return seeMoreAvailable && binding.btnSeeMore.visibility == View.VISIBLE
    }

    override fun onScrolled() {
        // A scroll acts like a tap on see more while the button is available.
        if (isSeeMoreAvailable()) {
            onSeeMoreClicked()
        }
    }

    override fun setupAnnualItem(data: SubsConfigData) {
        val annuallySubscriptionBinding = binding.layout12MonthsSubscription
        annuallySubscriptionBinding.setItem(data)
        // The click reports data.position from the config that was bound, so rebinding replaces
        // both the shown item and the reported position.
        annuallySubscriptionBinding.root.setOnClickListener { subscriptionClickListener?.on12MonthsSubscriptionClicked(data.position) }
    }

    override fun setupMonthlyItem(data: SubsConfigData) {
        val monthlySubscriptionBinding = binding.layoutOneMonthSubscription
        monthlySubscriptionBinding.setItem(data)
        monthlySubscriptionBinding.root.setOnClickListener { subscriptionClickListener?.onOneMonthSubscriptionClicked(data.position) }
    }

    override fun loadImages() {
        // The superclass loads its own images first, then this page's six drawables go into their
        // views.
        super.loadImages()
        loadImage(R.drawable.page_challenge, binding.ivAppScreens)
        loadImage(R.drawable.page_challenge_100_pushups, binding.iv100Pushups)
        loadImage(R.drawable.page_challenge_20_pullups, binding.iv20Pullups)
        loadImage(R.drawable.page_challenge_200_situps, binding.iv200Situps)
        loadImage(R.drawable.page_challenge_200_squats, binding.iv200Squats)
        loadImage(R.drawable.page_challenge_7_minutes, binding.iv7Minutes)
    }

    override fun clearImages() {
        // Mirrors loadImages and clears the same six views after the superclass clears its own.
        super.clearImages()
        clearImage(binding.ivAppScreens)
        clearImage(binding.iv100Pushups)
        clearImage(binding.iv20Pullups)
        clearImage(binding.iv200Situps)
        clearImage(binding.iv200Squats)
        clearImage(binding.iv7Minutes)
    }
}
