/*
 * Hides all page content when the page is created, then reveals it through a chain of animator
 * callbacks. The background scroll and the cup zoom start together. When the zoom finishes, the
 * three texts fade in one after another. Next come the subscription background and plan cards,
 * then the bottom links. onCreate must run before anything that touches binding, and the animation
 * chain must end before isScrollAvailable reports true. Plan and link clicks go to
 * actionClickListener and are dropped while it is null.
 */
package com.cytelix.challenge.ui.fitnessplans.pages

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.PageViewIntroSubscriptionBinding
import com.cytelix.challenge.ui.fitnessplans.SubscriptionPageView
import com.cytelix.challenge.ui.fitnessplans.interactors.SubscriptionClickListener
import com.cytelix.subscription.promotions.SubsConfigData

class SubscriptionIntroPageView(
    context: Context,
    attributeSet: AttributeSet,
) :
    SubscriptionPageView(
        context,
        attributeSet,
    ) {

        /**
         * Assigned only in onCreate, so any earlier access throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var binding: PageViewIntroSubscriptionBinding
        var actionClickListener: SubscriptionClickListener? = null
        /**
         * Stays true while the intro animation runs; it is cleared only at the end of the chain in
         * startSubscriptionAnimation.
         */
        private var hasScrollControl = true

        /**
         * Inverted, so scrolling is reported unavailable until the animation chain has finished.
         */
        override fun isScrollAvailable(): Boolean = !hasScrollControl

        /**
         * The click passes data.position, captured when this item is set up, to the listener.
         */
        override fun setupMonthlyItem(data: SubsConfigData) {
            binding.layoutOneMonthSubscription.setItem(data)
            binding.layoutOneMonthSubscription.root.setOnClickListener {
                actionClickListener?.onOneMonthSubscriptionClicked(data.position)
            }
        }

        override fun setupAnnualItem(data: SubsConfigData) {
            binding.layout12MonthsSubscription.setItem(data)
            binding.layout12MonthsSubscription.root.setOnClickListener {
                actionClickListener?.on12MonthsSubscriptionClicked(data.position)
            }
        }

        override fun onCreate() {
            // Inflation must come first because every later step in onCreate reads binding.
            binding = PageViewIntroSubscriptionBinding.inflate(
                LayoutInflater.from(context), this, true,
            )
            // The background only scrolls through its animation, never by touch
            binding.scrollViewBackground.setOnTouchListener { _, _ -> true }
            initClickListeners()
            setupTextViews()
            setupInitialVisibility()
            // The superclass step runs only after the views are wired and hidden.
            super.onCreate()
        }

        private fun setupTextViews() {
            // Without a subscription, the texts from the layout are kept unchanged.
            if (hasSubscription()) {
                binding.firstText.text = context.getString(R.string.page_second_first_text_subscribed)
                binding.secondText.text = context.getString(R.string.page_second_second_text_subscribed)
                binding.thirdText.text = context.getString(R.string.page_second_third_text_subscribed)
            }
        }

        private fun initClickListeners() {
            binding.tvPrivacyPolicy.setOnClickListener {
                actionClickListener?.onPrivacyPolicyClicked()
            }
            binding.tvTermsOfServices.setOnClickListener {
                actionClickListener?.onTermsOfServiceClicked()
            }
            binding.tvRestorePurchases.setOnClickListener {
                actionClickListener?.onRestorePurchasesClicked()
            }
        }

        private fun setupInitialVisibility() {
            binding.apply {
                ivCup.gone()
                firstText.gone()
                secondText.gone()
                thirdText.gone()

                viewSubscriptionBackground.gone()
                layoutOneMonthSubscription.root.gone()
                layout12MonthsSubscription.root.gone()

                tvPrivacyPolicy.gone()
                tvRestorePurchases.gone()
                tvTermsOfServices.gone()

                dividerRestorePurchasePrivacyPolicy.gone()
                dividerPrivacyPolicyTermsOfService.gone()
            }
        }

        override fun startAnimation() {
            // The background scroll is not tied to the rest of the chain; it runs its 7000 ms
            // alongside it.
            startTranslateBackgroundAnimation()
            binding.ivCup.apply {
                visible()
                startZoomInAnimation { startTextAnimation() }
            }
        }

        private fun startTextAnimation() {
            val animatorSet = AnimatorSet()
            // Sequential play shows first, second and third text in that order, each waiting for
            // the previous fade.
            animatorSet.playSequentially(getTextAnimators())
            animatorSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit
                // Android also calls onAnimationEnd after a cancel, so the next step starts even
                // if the text set is cancelled.
                override fun onAnimationEnd(animator: Animator) {
                    startSubscriptionAnimation()
                }
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            animatorSet.start()
        }

        private fun startSubscriptionAnimation() {
            // Subscribed users skip the plan cards and bottom links, and scrolling is unlocked at
            // once.
            if (hasSubscription()) {
                hasScrollControl = false
                return
            }
            val animatorSet = AnimatorSet()
            // The animators run together, but their delays stagger them: the background fades over
            // 2000 ms, and the cards start scaling after 2500 and 3500 ms. The set ends when the
            // last one finishes.
            animatorSet.playTogether(getSubscriptionAnimators())
            animatorSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit
                override fun onAnimationEnd(animator: Animator) {
                    showBottomActions(binding)
                    // Scrolling is unlocked only after the bottom links are shown.
                    hasScrollControl = false
                }
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            animatorSet.start()
        }

        private fun getTextAnimators(): List<Animator> {
            val animators = mutableListOf<Animator>()
            animators.add(getTextFadeInAnimator(binding.firstText))
            animators.add(getTextFadeInAnimator(binding.secondText))
            animators.add(getTextFadeInAnimator(binding.thirdText))
            return animators
        }

        private fun getTextFadeInAnimator(textView: TextView): ObjectAnimator {
            val animator = textView.getFadeInAnimator()
            animator.addListener(object : AnimatorListener {
                // Each text was hidden in setupInitialVisibility and is shown only when its own
                // fade begins. This keeps later texts hidden while earlier ones animate.
                override fun onAnimationStart(animation: Animator) {
                    textView.visible()
                }
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            return animator
        }

        private fun getSubscriptionAnimators(): List<Animator> {
            val animators = mutableListOf<Animator>()
            val backgroundAnimator = binding.viewSubscriptionBackground.getFadeInAnimator(duration = 2000)
            if (hasSubscription()) {
                animators.add(backgroundAnimator)
                return animators
            }

            animators.add(backgroundAnimator)
            // A card that is not enabled gets no animator and keeps the hidden state from
            // setupInitialVisibility.
            if (isMonthlyItemEnabled) {
                // Moves the card from gone() to invisible() before its delayed pump-in.
                binding.layoutOneMonthSubscription.root.invisible()
                animators.addAll(binding.layoutOneMonthSubscription.root.getPumpInAnimators(delayScaleIn = 2500))
            }
            if (isAnnualItemEnabled) {
                binding.layout12MonthsSubscription.root.invisible()
                animators.addAll(binding.layout12MonthsSubscription.root.getPumpInAnimators(delayScaleIn = 3500))
            }
            return animators
        }

        private fun startTranslateBackgroundAnimation() {
            val screenWidth = binding.scrollViewBackground.resources.displayMetrics.widthPixels
            // Integer math multiplies before dividing. For a width of 1080, the scroll starts at
            // 1080 + 756 = 1836.
            val scrollStart = screenWidth + screenWidth * 7/10
            // Same width example: the scroll ends at 1080 + 432 = 1512, moving the background 324
            // px left.
            val scrollEnd = screenWidth + screenWidth * 4/10
            val scrollAnimator = ObjectAnimator.ofInt(
                binding.scrollViewBackground,
                "scrollX",
                scrollStart,
                scrollEnd,
            )
            // A linear interpolator gives a constant drift over the 7000 ms.
            scrollAnimator.interpolator = LinearInterpolator()
            scrollAnimator.duration = 7000
            scrollAnimator.start()
        }

        /**
         * The parameter shadows the binding field; callers pass that same field.
         */
        private fun showBottomActions(binding: PageViewIntroSubscriptionBinding) {
            applyVisibility(
                View.VISIBLE,
                binding.dividerRestorePurchasePrivacyPolicy,
                binding.dividerPrivacyPolicyTermsOfService,
                binding.tvTermsOfServices,
                binding.tvRestorePurchases,
                binding.tvPrivacyPolicy,
            )
        }

    }
