/*
 * Gives fitness-plan pages shared lifecycle, animation and image-loading behaviour on top of a
 * ConstraintLayout. Here onCreate, onEnter and onLeave only log and set flags. onEnter calls
 * loadImages while the imagesLoaded flag is false, and clearImages resets that flag so the next
 * enter loads again. playAnimation runs the subclass's startAnimation at most once while
 * animationTriggered stays true. The view extensions build alpha and scale animators for
 * subclasses, and loadImage and clearImage go through a Glide request manager bound to this view
 * in the constructor.
 */
package com.cytelix.challenge.ui.fitnessplans

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cytelix.challenge.ui.fitnessplans.interactors.Animatable
import com.cytelix.challenge.ui.fitnessplans.interactors.ImageLoader
import com.cytelix.challenge.ui.fitnessplans.interactors.PageLifecycle
import com.cytelix.challenge.ui.fitnessplans.interactors.ScrollListener
import com.cytelix.challenge.ui.fitnessplans.interactors.Scrollable
import timber.log.Timber

/**
 * Base page view, theres setup and tools for easier animation and page scroll handling
 */
abstract class BasePageView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet),
    Scrollable, Animatable, PageLifecycle, ImageLoader {

    /**
     * Set only by the base loadImages and cleared by clearImages. An override of loadImages that
     * skips super leaves it false, so loading repeats on every enter.
     */
    var imagesLoaded = false
    var scrollListener: ScrollListener? = null
    /**
     * Makes repeated onCreate calls return early, so the log and the flag change happen once.
     */
    var created = false
    /**
     * Protected so a subclass can reset it to false, which lets playAnimation start the animation
     * again.
     */
    protected var animationTriggered = false
    companion object {
        private const val DEFAULT_ANIM_DURATION = 1000L
    }
    private lateinit var imageLoaderRequestManager: RequestManager

    /**
     * Runs during construction, so the request manager is assigned before any subclass code can
     * call loadImage or clearImage.
     */
    init {
        initImageLoaderRequestManager()
    }

    override fun isScrollAvailable(): Boolean = true

    override fun onScrolled() {
        // The qualified super call runs the default body that the Scrollable interface supplies.
        super<Scrollable>.onScrolled()
    }

    override fun onCreate() {
        if (created) return
        Timber.i("On Create: $this")
        created = true
    }

    override fun onEnter() {
        Timber.i("On Enter page: $this")
        if (!imagesLoaded) {
            loadImages()
        }
    }

    override fun onLeave() {
        Timber.i("On Leave page: $this")
    }

    /**
     * Plays at most once. A second call only logs until animationTriggered is reset.
     */
    override fun playAnimation() {
        if (animationTriggered) {
            Timber.i("Animation is consumed on: $this")
            return
        }
        animationTriggered = true
        Timber.i("Start playing animation for: $this")
        startAnimation()
    }

    override fun loadImages() {
        Timber.i("Load images")
        imagesLoaded = true
    }

    override fun clearImages() {
        Timber.i("Clear images")
        imagesLoaded = false
    }

    // region Animation tools
    fun View.visible() {
        visibility = View.VISIBLE
    }

    fun View.gone() {
        visibility = View.GONE
    }

    fun View.invisible() {
        visibility = View.INVISIBLE
    }

    fun applyVisibility(visibility: Int, vararg views: View) {
        views.forEach { it.visibility = visibility }
    }

    /**
     * Fades alpha from 0 to 1. The animator is returned unstarted, so the caller must start it or
     * add it to a set.
     */
    fun View.getFadeInAnimator(delay: Long = 0, duration: Long = DEFAULT_ANIM_DURATION, onEnd: (() -> Unit)? = null) : ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            startDelay = delay
            this.duration = duration
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            // Android also calls onAnimationEnd after a cancel, so onEnd runs in that case too.
            override fun onAnimationEnd(animator: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            // Makes a view hidden with gone or invisible visible once the fade starts.
            override fun onAnimationStart(animator: Animator) {
                this@getFadeInAnimator.visible()
            }
        })
        return animator
    }

    /**
     * Scales both axes together with a linear interpolator and starts immediately. With the
     * defaults, the view grows from nothing to full size over one second.
     */
    fun View.startZoomInAnimation(startX: Float = 0f, startY: Float = 0f, stopX: Float = 1f, stopY: Float = 1f, duration: Long = DEFAULT_ANIM_DURATION, delay: Long = 0, onEnd: (() -> Unit)? = null) {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", startX, stopX)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", startY, stopY)
        val animationSet = AnimatorSet()
        animationSet.playTogether(scaleX, scaleY)
        animationSet.interpolator = LinearInterpolator()
        animationSet.duration = duration
        animationSet.startDelay = delay
        animationSet.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        animationSet.start()
    }

    /**
     * Returns four unstarted animators whose delays only line up if they are started together.
     * With the defaults, scale-in runs from 600 to 1200 ms, and scale-out starts at 600 + 400 =
     * 1000 ms and lasts 500 ms, ending at 1500 ms.
     */
    fun View.getPumpInAnimators(durationScaleIn: Long = 600, delayScaleIn: Long = durationScaleIn, delayScaleOut: Long = 400, onStart: (() -> Unit)? = null): List<Animator> {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.1f).apply {
            startDelay = delayScaleIn
            duration = durationScaleIn
        }
        scaleX.addListener(object: Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {
                // Makes the view visible when the horizontal scale-in starts, so it can be kept
                // gone or invisible before then.
                visible()
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.1f).apply {
            startDelay = delayScaleIn
            duration = durationScaleIn
        }

        val scaleXEnd = ObjectAnimator.ofFloat(this, "scaleX", 1.2f, 1f).apply {
            duration = 500
            startDelay = delayScaleIn + delayScaleOut
        }
        scaleXEnd.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {
                // onStart fires when the scale-out begins, not when the scale-in begins.
                onStart?.invoke()
            }
        })
        val scaleYEnd = ObjectAnimator.ofFloat(this, "scaleY", 1.2f, 1f).apply {
            duration = 500
            startDelay = delayScaleIn + delayScaleOut
        }
        return listOf(scaleX, scaleY, scaleXEnd, scaleYEnd)
    }
    // endregion

    // region Image loading
    fun loadImage(@DrawableRes drawableId: Int, imageView: ImageView, centerCrop: Boolean = false) {
        // Without an initialized request manager the call does nothing.
        if (!isImageLoaderInitialized()) return

        if (centerCrop) {
            // Both branches cross-fade into the ImageView; only this one crops the drawable to
            // fill it.
            imageLoaderRequestManager.load(drawableId).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        } else {
            imageLoaderRequestManager.load(drawableId).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        }
    }

    fun clearImage(imageView: ImageView) {
        if (!isImageLoaderInitialized()) return
        // Clearing cancels any pending Glide load for this ImageView and releases the resource
        // shown in it.
        imageLoaderRequestManager.clear(imageView)
    }
    // endregion

    private fun initImageLoaderRequestManager() {
        imageLoaderRequestManager = Glide.with(this)
    }

    private fun isImageLoaderInitialized() = ::imageLoaderRequestManager.isInitialized
    /**
     * Called only through playAnimation, once per reset of animationTriggered.
     */
    abstract fun startAnimation()
}
