/*
 * Shows a page whose runspace icon and two screen images start hidden and are then animated into
 * view. onCreate inflates the binding, wires the icon click, hides the three animated views and
 * loads every drawable, so it must run before any method that touches the binding. startAnimation
 * plays the icon's pump-in animators and both screen slides together. Each slide makes its screen
 * visible when it starts. Taps on the icon go to an optional listener.
 */
package com.cytelix.challenge.ui.fitnessplans.pages

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.PageViewRunspaceBinding
import com.cytelix.challenge.ui.fitnessplans.BasePageView

class RunspacePageView(context: Context, attributeSet: AttributeSet) :
    BasePageView(context, attributeSet) {

    interface ActionClickListener {
        fun onRunspaceClicked()
    }

    private lateinit var binding: PageViewRunspaceBinding
    /**
     * Nullable, so a tap made before a listener is assigned is ignored.
     */
    var actionClickListener: ActionClickListener? = null

    override fun onCreate() {
        super.onCreate()
        // Passing true attaches the inflated layout to this view as its child.
        binding = PageViewRunspaceBinding.inflate(LayoutInflater.from(context), this, true)
        initClickListeners()
        // The screens are hidden here because their own slide animators make them visible again
        // when the slide starts.
        setupInitialVisibility()
        loadImages()
    }

    override fun startAnimation() {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(getAnimators())
        animatorSet.start()
    }

    private fun initClickListeners() {
        binding.ivRunspace.setOnClickListener { actionClickListener?.onRunspaceClicked() }
    }

    private fun setupInitialVisibility() {
        applyVisibility(
            View.GONE,
            binding.ivRunspace,
            binding.ivScreen1,
            binding.ivScreen2
        )
    }

    override fun loadImages() {
        super.loadImages()
        loadImage(R.drawable.page_runspace_background, binding.ivBackground, true)
        loadImage(R.drawable.runspace_icon, binding.ivRunspace)
        loadImage(R.drawable.page_runspace_screen_1, binding.ivScreen1)
        loadImage(R.drawable.page_runspace_screen_2, binding.ivScreen2)
    }

    /**
     * Mirrors loadImages, clearing the same four views after the base class's own clearing.
     */
    override fun clearImages() {
        super.clearImages()
        clearImage(binding.ivBackground)
        clearImage(binding.ivRunspace)
        clearImage(binding.ivScreen1)
        clearImage(binding.ivScreen2)
    }

    private fun getAnimators(): List<Animator> {
        val animators = mutableListOf<Animator>()
        animators.addAll(binding.ivRunspace.getPumpInAnimators(300L, 100L, 200L))
        // The defaults slide this screen in from the left, from -1000 to -150; the next call
        // mirrors it from the right, from 1000 to 150.
        animators.add(getTranslateScreenAnimator(binding.ivScreen1))
        animators.add(
            getTranslateScreenAnimator(
                binding.ivScreen2,
                startX = 1000f,
                stopX = 150f
            )
        )
        return animators
    }

    // Slides the screen horizontally and makes it visible once the slide starts.
    private fun getTranslateScreenAnimator(
        icon: View,
        startX: Float = -1000f,
        stopX: Float = -150f
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            icon,
            "translationX",
            startX,
            stopX
        ).apply {
            duration = 500L
            // With these values each slide runs from 400 ms to 900 ms after start.
            startDelay = 400L
            addListener(object : Animator.AnimatorListener {
                // Only the start callback does work; the other three are no-ops needed to
                // implement the full interface.
                override fun onAnimationStart(animator: Animator) = icon.visible()
                override fun onAnimationEnd(animator: Animator) = Unit
                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })
        }
    }

}
