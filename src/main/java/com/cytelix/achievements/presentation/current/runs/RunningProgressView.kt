/*
 * Custom progress header for runs that inflates its own layout, labels the distance total in the
 * client's distance unit, and fades that label in as soon as it is built. It runs no animations
 * itself. Callers build property and counter animators from the factory methods and reach child
 * views through viewBinding. They combine the animators with getAnimationSet, which plays them
 * together with a shared 500 ms duration and a start delay.
 */
package com.cytelix.achievements.presentation.current.runs

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytelix.achievements.R
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.RunningProgressViewBinding
import com.cytelix.achievements.presentation.DistanceUnit

class RunningProgressView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var animationDuration = 500L
    private val binding: RunningProgressViewBinding =
        RunningProgressViewBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        binding.distanceDescription.text = when (Achievements.achievementClient.distanceUnit) {
            DistanceUnit.MILES -> context.getString(R.string.total_miles)
            DistanceUnit.KILOMETERS -> context.getString(R.string.total_kilometers)
        }
        animateDistanceDescription()
    }

    val viewBinding: RunningProgressViewBinding
        get() = binding

    fun getAnimationSet(
        delay: Long,
        vararg animator: Animator
    ): AnimatorSet {
        // The set's duration is applied to every child animator, so each one runs for
        // animationDuration whatever its own setting.
        return AnimatorSet().apply {
            playTogether(*animator)
            duration = animationDuration
            startDelay = delay
        }
    }

    fun getRunningIconAnimation(stop: Float): Animator {
        // With a single value, the ObjectAnimator starts from the icon's current translationX and
        // moves to stop.
        return ObjectAnimator.ofFloat(binding.runningIcon, "translationX", stop)
    }

    fun getRunningProgressAnimation(stop: Int): Animator {
        return ObjectAnimator.ofInt(binding.runningProgress, "progress", stop)
    }

    fun getCounterAnimation(
        counter: TextView,
        stop: Float
    ): Animator {
        return ValueAnimator.ofFloat(stop).apply {

            addUpdateListener {
                val animatedValue = it.animatedValue
                // Each frame writes the value with two decimals, e.g. 3.14159 shows as 3.14; the
                // decimal separator follows the default locale.
                counter.text = formatDecimal(animatedValue)
            }
        }
    }

    fun getCounterAnimation(
        counter: TextView,
        stop: Int
    ): Animator {
        // The counter counts up from 0 to stop and shows whole numbers.
        return ValueAnimator.ofInt(0, stop).apply {

            addUpdateListener {
                val animatedValue = it.animatedValue
                counter.text = animatedValue.toString()
            }
        }
    }

    private fun animateDistanceDescription() {
        binding.distanceDescription.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.fade_in
            )
        )
    }

    private fun formatDecimal(value: Any): String {
        return String.format("%.2f", value)
    }
}
