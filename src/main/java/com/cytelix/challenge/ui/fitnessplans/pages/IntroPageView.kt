/*
 * Runs the intro page of the fitness plans pager. It inflates its layout, loads nine screenshot
 * drawables into image views, and plays an intro animation in which the title texts grow and fade
 * out while the background shrinks from four times its size to normal. Paging stays blocked while
 * hasScrollControl is true. Only the end of the background animation clears that flag and asks the
 * scroll listener to scroll. When the page is entered with the base class's animationTriggered
 * flag set, the views are put into a fixed end state, tracked by viewState so it happens once.
 */
package com.cytelix.challenge.ui.fitnessplans.pages

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.cytelix.challenge.databinding.PageIntroBinding
import com.cytelix.challenge.ui.fitnessplans.BasePageView

class IntroPageView(context: Context, attributeSet: AttributeSet) :
    BasePageView(context, attributeSet) {

    private lateinit var binding: PageIntroBinding
    /**
     * Starts true so the page holds scrolling; it is set to false only in the background
     * animation's end callback and never set back.
     */
    private var hasScrollControl: Boolean = true
    private var viewState: ViewState = ViewState.DEFAULT

    /**
     * Inverted, so the pager may scroll only after this page gives up control, once the 4000 ms
     * background animation has finished.
     */
    override fun isScrollAvailable() = !hasScrollControl

    override fun onCreate() {
        super.onCreate()
        // Inflation must come before loadImages, because binding is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        binding = PageIntroBinding.inflate(LayoutInflater.from(context), this, true)
        loadImages()
    }

    override fun onEnter() {
        super.onEnter()
        // the animation already ran, so show its final state right away
        if (animationTriggered) {
            setupAnimationTriggeredViewState()
        }
    }

    override fun startAnimation() {
        startTextAnimation()
        startBackgroundAnimation()
    }

    private fun startTextAnimation() {
        startTextAnimation(binding.tvTitle)
        startTextAnimation(binding.tvSubtitle)
    }

    /**
     * Each image view loaded here has a matching clearImage call in clearImages, so add or remove
     * them in pairs.
     */
    override fun loadImages() {
        super.loadImages()
        loadImage(com.cytelix.challenge.R.drawable.intro_main_screen, binding.ivMainScreen)
        loadImage(com.cytelix.challenge.R.drawable.page_runspace_screen_2, binding.ivScreen1)
        loadImage(com.cytelix.challenge.R.drawable.page_runspace_screen_1, binding.ivScreen2)
        loadImage(com.cytelix.challenge.R.drawable.intro_screen_3, binding.ivScreen3)
        loadImage(com.cytelix.challenge.R.drawable.intro_screen_4, binding.ivScreen4)
        loadImage(com.cytelix.challenge.R.drawable.intro_screen_5, binding.ivScreen5)
        loadImage(com.cytelix.challenge.R.drawable.intro_screen_6, binding.ivScreen6)
        loadImage(com.cytelix.challenge.R.drawable.intro_screen_7, binding.ivScreen7)
        loadImage(com.cytelix.challenge.R.drawable.intro_screen_8, binding.ivScreen8)
    }

    override fun clearImages() {
        super.clearImages()
        clearImage(binding.ivMainScreen)
        clearImage(binding.ivScreen1)
        clearImage(binding.ivScreen2)
        clearImage(binding.ivScreen3)
        clearImage(binding.ivScreen4)
        clearImage(binding.ivScreen5)
        clearImage(binding.ivScreen6)
        clearImage(binding.ivScreen7)
        clearImage(binding.ivScreen8)
    }

    /**
     * Scales the view from 1 to 1.5 on both axes while alpha falls from 1 to 0, all together over
     * 3000 ms after a 100 ms delay, so the text ends fully transparent.
     */
    private fun startTextAnimation(view: View, onStart: (() -> Unit)? = null) {
        val animation = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.5F)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.5F)
        val fade = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)

        animation.playTogether(scaleXAnimator, scaleYAnimator, fade)
        animation.startDelay = 100L
        animation.duration = 3000L
        animation.start()
        animation.doOnStart {
            onStart?.invoke()
        }
    }

    private fun startBackgroundAnimation() {
        // The screenshot group is made visible before the zoom starts, so the images show during
        // the whole shrink from scale 4 to 1.
        binding.groupImages.visibility = View.VISIBLE
        startBackgroundScaleAnimation(binding.clBackground, {
            hasScrollControl = false
            scrollListener?.onRequestScroll()
        })
    }

    /**
     * Scales the view from 4 to 1 on both axes over 4000 ms with ease-in and ease-out timing after
     * a 100 ms delay. onEnd runs from an end listener that is attached before start().
     */
    private fun startBackgroundScaleAnimation(
        view: View,
        onEnd: (() -> Unit)? = null
    ) {
        val animation = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 4F, 1F)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 4F, 1F)

        animation.playTogether(scaleXAnimator, scaleYAnimator)
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.startDelay = 100L
        animation.duration = 4000L
        animation.doOnEnd {
            onEnd?.invoke()
        }
        animation.start()
    }

    private fun setupAnimationTriggeredViewState() {
        // This guard makes the method run at most once per instance, so repeated onEnter calls do
        // not restart the zoom or reset the texts.
        if (viewState == ViewState.ANIMATION_TRIGGERED) {
            return
        }

        binding.clBackground.startZoomInAnimation(1F, 1F, 4F, 4F)
        // Puts the text views back to scale 1 and full opacity, the opposite of the 1.5 scale and
        // zero alpha that startTextAnimation leaves.
        binding.tvTitle.apply {
            scaleX = 1F
            scaleY = 1F
            alpha = 1F
        }
        binding.tvSubtitle.apply {
            scaleX = 1F
            scaleY = 1F
            alpha = 1F
        }
        viewState = ViewState.ANIMATION_TRIGGERED
    }

    // region Internal data

    private enum class ViewState {
        DEFAULT,
        ANIMATION_TRIGGERED,
    }

    // endregion
}
