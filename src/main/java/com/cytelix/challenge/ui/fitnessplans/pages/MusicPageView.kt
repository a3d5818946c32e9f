/*
 * Builds an animated page that slides a title, a subtitle and two screen images up into view while
 * its background zooms in. onCreate inflates the layout into this view, hides the four animated
 * views and loads the three images. binding is set only there, so startAnimation and clearImages
 * must not run before it. startAnimation plays every slide animator at once and relies on each
 * one's start delay for the stagger.
 */
package com.cytelix.challenge.ui.fitnessplans.pages

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.PageMusicBinding
import com.cytelix.challenge.ui.fitnessplans.BasePageView

class MusicPageView(context: Context, attributeSet: AttributeSet) :
    BasePageView(context, attributeSet) {

    private lateinit var binding: PageMusicBinding

    override fun onCreate() {
        super.onCreate()
        binding = PageMusicBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs before the slides so the four views stay hidden until their own animator starts and
        // makes them visible.
        setupInitialVisibility()
        loadImages()
    }

    /**
     * The stagger comes only from start delays. The title starts at 100 ms, the subtitle at 200,
     * screen 2 at 300 and screen 1 at 400, each lasting 300 ms, so the last slide ends at 700 ms.
     */
    override fun startAnimation() {
        AnimatorSet().run {
            playTogether(getAnimators())
            start()
        }
        // Starts alongside the AnimatorSet, not after it, because the set's start call returns at
        // once.
        binding.ivBackground.startZoomInAnimation(
            1f,
            1f,
            1.5f,
            1.5f,
            7000,
            700
        )
    }

    private fun setupInitialVisibility() {
        applyVisibility(
            View.GONE,
            binding.tvTitle,
            binding.tvSubtitle,
            binding.ivScreen1,
            binding.ivScreen2
        )
    }

    override fun loadImages() {
        super.loadImages()
        loadImage(R.drawable.page_music_background, binding.ivBackground, true)
        loadImage(R.drawable.page_music_screen_1, binding.ivScreen1)
        loadImage(R.drawable.page_music_screen_2, binding.ivScreen2)
    }

    override fun clearImages() {
        super.clearImages()
        clearImage(binding.ivBackground)
        clearImage(binding.ivScreen1)
        clearImage(binding.ivScreen2)
    }

    /**
     * Order in this list has no effect, since playTogether starts every animator together.
     */
    private fun getAnimators(): List<Animator> {
        val animators = mutableListOf<Animator>()
        animators.addAll(getTextAnimators())
        animators.addAll(getTranslateScreenAnimators())
        return animators
    }

    private fun getTextAnimators(): List<Animator> {
        val animators = mutableListOf<Animator>()

        binding.tvTitle.apply {
            animators.add(getTranslateTextAnimator(this, 100))
        }

        binding.tvSubtitle.apply {
            animators.add(getTranslateTextAnimator(this, 200))
        }

        return animators
    }

    private fun getTranslateScreenAnimators(): List<Animator> {
        val animators = mutableListOf<Animator>()

        binding.ivScreen2.apply {
            // Screen 2 rests 600 px below its layout position and starts 100 ms before screen 1,
            // which rests lower, at 800.
            animators.add(getTranslateScreenAnimator(this, 300, 600f))
        }

        binding.ivScreen1.apply {
            animators.add(getTranslateScreenAnimator(this, 400, 800f))
        }

        return animators
    }

    /**
     * Slides the view from 1000 px below its layout position back up over 300 ms, after the given
     * delay.
     */
    private fun getTranslateTextAnimator(view: View, delay: Long = 0): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            view,
            "translationY",
            1000f,
            1f
        ).apply {
            startDelay = delay
            duration = 300
            doOnStart { view.visibility = View.VISIBLE }
        }
    }

    /**
     * Unlike the text animator, the view stops at stopPosition, and onEnd, if given, runs after
     * the slide finishes.
     */
    private fun getTranslateScreenAnimator(
        view: View,
        delay: Long = 0,
        stopPosition: Float,
        onEnd: (() -> Unit)? = null
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            view,
            "translationY",
            1000f,
            stopPosition
        ).apply {
            startDelay = delay
            duration = 300
            doOnStart { view.visibility = View.VISIBLE }
            doOnEnd { onEnd?.invoke() }
        }
    }
}
