/*
 * Builds a page with a background, two app screenshots and four tappable app icons, and animates
 * them in when startAnimation is called. onCreate must run first, because it inflates the binding
 * that every other method reads. It then routes icon taps to the optional actionClickListener,
 * hides the icons and screens, and loads the drawables. startAnimation plays the icon pump-in
 * animators and the screen slide animators together in one AnimatorSet, so their sequence comes
 * only from each animator's start delay. clearImages empties the same seven views that loadImages
 * fills.
 */
package com.cytelix.challenge.ui.fitnessplans.pages

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.PageViewRunningAppsBinding
import com.cytelix.challenge.ui.fitnessplans.BasePageView

class RunningAppsPageView(context: Context, attributeSet: AttributeSet): BasePageView(context, attributeSet) {

    /**
     * Base time unit; the icon start delays and the screen start delay are multiples of it.
     */
    private val durationScaleIn = 300L
    private val delayScaleOut = 200L

    private lateinit var binding: PageViewRunningAppsBinding

    /**
     * Nullable, so taps made before a listener is assigned do nothing.
     */
    var actionClickListener: ActionClickListener? = null

    override fun onCreate() {
        super.onCreate()
        binding = PageViewRunningAppsBinding.inflate(LayoutInflater.from(context), this, true)
        initClickListeners()
        // Runs after inflation so every animated view starts hidden before startAnimation reveals
        // it.
        setupInitialVisibility()
        loadImages()
    }

    override fun startAnimation() {
        with(AnimatorSet()) {
            playTogether(getAnimators())
            start()
        }
    }

    private fun initClickListeners() {
        binding.ivC25k.setOnClickListener { actionClickListener?.onC25kClicked() }
        binding.ivC10k.setOnClickListener { actionClickListener?.onC10kClicked() }
        binding.ivC13k.setOnClickListener { actionClickListener?.onC13kClicked() }
        binding.ivC26k.setOnClickListener { actionClickListener?.onC26kClicked() }
    }

    private fun setupInitialVisibility() {
        binding.ivC25k.invisible()
        binding.ivC10k.invisible()
        binding.ivC13k.invisible()
        binding.ivC26k.invisible()

        // The screens stay hidden until their slide begins.
        applyVisibility(View.GONE, binding.ivScreen1, binding.ivScreen2)
    }

    override fun loadImages() {
        super.loadImages()
        loadImage(R.drawable.page_running_apps_background, binding.ivBackground, true)
        loadImage(R.drawable.page_running_apps_screen_1, binding.ivScreen1)
        loadImage(R.drawable.page_running_apps_screen_2, binding.ivScreen2)
        loadImage(R.drawable.c25k_icon, binding.ivC25k)
        loadImage(R.drawable.c10k_icon, binding.ivC10k)
        loadImage(R.drawable.c13k_icon, binding.ivC13k)
        loadImage(R.drawable.c26k_icon, binding.ivC26k)
    }

    override fun clearImages() {
        super.clearImages()
        clearImage(binding.ivBackground)
        clearImage(binding.ivScreen1)
        clearImage(binding.ivScreen2)
        clearImage(binding.ivC25k)
        clearImage(binding.ivC10k)
        clearImage(binding.ivC13k)
        clearImage(binding.ivC26k)
    }

    private fun getAnimators(): List<Animator> {
        val animatorsList = mutableListOf<Animator>()
        animatorsList.addAll(getAppIconsAnimators())
        animatorsList.addAll(getScreenAnimators())
        return animatorsList
    }

    private fun getAppIconsAnimators(): List<Animator> {
        val animatorsList = mutableListOf<Animator>()
        // The start delays come to 0, 600, 900 and 1200 ms for the four icons; the multiplier
        // skips 1, leaving a 600 ms gap after the first icon.
        animatorsList.addAll(binding.ivC25k.getPumpInAnimators(durationScaleIn, 0L * durationScaleIn, delayScaleOut))
        animatorsList.addAll(binding.ivC10k.getPumpInAnimators(durationScaleIn, 2L * durationScaleIn, delayScaleOut))
        animatorsList.addAll(binding.ivC13k.getPumpInAnimators(durationScaleIn, 3L * durationScaleIn, delayScaleOut))
        animatorsList.addAll(binding.ivC26k.getPumpInAnimators(durationScaleIn, 4L * durationScaleIn, delayScaleOut))
        return animatorsList
    }

    private fun getScreenAnimators(): List<Animator> {
        val animator1 = getTranslateScreenAnimator(binding.ivScreen1)
        // The second screen slides in from the right, from 1000 to 150, mirroring the first
        // screen's default path from -1000 to -150.
        val animator2 = getTranslateScreenAnimator(binding.ivScreen2, 1000f, 150f)
        return listOf(animator1, animator2)
    }

    private fun getTranslateScreenAnimator(view: View, startX: Float = -1000f, stopX: Float = -150f): ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, stopX).apply {
        duration = 500L
        // 4 × 300 = 1200 ms, so both screens begin moving together with the fourth icon's pump-in.
        startDelay = 4 * durationScaleIn
        // The screens were set GONE in setupInitialVisibility and are shown only when the delayed
        // slide actually starts, so they stay hidden through the 1200 ms wait.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.visible()
            }
        })
    }

    /**
     * The host implements this to react to taps, with one callback for each of the four icons.
     */
    interface ActionClickListener {
        fun onC25kClicked()
        fun onC10kClicked()
        fun onC13kClicked()
        fun onC26kClicked()
    }
}
