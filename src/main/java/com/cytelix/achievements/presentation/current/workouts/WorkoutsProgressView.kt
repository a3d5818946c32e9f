/*
 * Shows workout progress as a progress bar, a percentage text, a completed-workout counter and a
 * description naming the total. Callers either set the values at once with setProgress and
 * setTotalWorkouts, or animate them. playInitialAnimation fills in the description and slides it
 * up. playProgressAnimation counts both texts up from zero while the bar moves to the target.
 */
package com.cytelix.achievements.presentation.current.workouts

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytelix.achievements.R
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.WorkoutProgressViewBinding

class WorkoutsProgressView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Inflates the layout and attaches it to this view, so the child views exist once construction
     * ends.
     */
    private val binding = WorkoutProgressViewBinding.inflate(LayoutInflater.from(context), this, true)

    //region Public Methods

    fun playInitialAnimation(totalWorkouts: Int) {
        setTotalWorkouts(totalWorkouts)
        playDescriptionTextViewAnimation()
    }

    /**
     * The completed counter starts after 100 ms and runs 3000 ms. The percentage counter and the
     * bar both use the default 500 ms delay. The bar runs 2000 ms, so it finishes at 2500 ms,
     * while the percentage finishes at 3500 ms.
     */
    fun playProgressAnimation(progress: Int, numberOfCurrentWorkouts: Int) {
        startWithDelay(getCounterAnimation(binding.numberOfWorkoutsCompleted, numberOfCurrentWorkouts), 100L)
        startWithDelay(getCounterAnimation(binding.progressTextView, progress, "%"))
        startWithDelay(getProgressAnimation(progress))
    }

    fun playDescriptionTextViewAnimation() {
        binding.descriptionTextView.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_up_achievements
            )
        )
    }

    fun setProgress(progress: Int, numberOfCurrentWorkouts: Int) {
        binding.apply {
            progressBar.progress = progress
            progressTextView.text = getProgressText(progress)
            numberOfWorkoutsCompleted.text = numberOfCurrentWorkouts.toString()
        }
    }

    fun setTotalWorkouts(totalWorkouts: Int) {
        binding.descriptionTextView.text = getTotalWorkoutsText(totalWorkouts)
    }

    //endregion

    //region Private Methods

    private fun getProgressText(numberOfCurrentWorkouts: Int): String {
        return "$numberOfCurrentWorkouts%"
    }

    private fun getTotalWorkoutsText(totalWorkouts: Int): String {
        val progressViewConfig = Achievements.config.visualSettings.progressViewConfig
        // For example, a title of "Workouts" and 12 gives "Workouts 12".
        return "${progressViewConfig.title} $totalWorkouts"
    }

    /**
     * Counts from 0 up to stop and writes each animated value, followed by endExtra, into the text
     * view.
     */
    private fun getCounterAnimation(counter: TextView, stop: Int, endExtra: String = ""): Animator {
        return ValueAnimator.ofInt(0, stop).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator: ValueAnimator ->
                counter.text = "${valueAnimator.animatedValue}$endExtra"
            }
        }
    }

    private fun getProgressAnimation(stop: Int): Animator {
        // With a single target value, the bar animates from its current progress, while the
        // counters always restart at zero.
        return ObjectAnimator.ofInt(binding.progressBar, "progress", stop).apply {
            duration = 2000
        }
    }

    private fun startWithDelay(animator: Animator, delay: Long = 500L) {
        animator.startDelay = delay
        animator.start()
    }

    //endregion
}
