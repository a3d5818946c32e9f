/*
 * Shows the user's running-workout achievement list under a progress view with run, calorie and
 * distance counters, a progress bar and a running icon. Each progressDataLiveData emission writes
 * the totals into the counters and replays the bar and icon animation. When initProgressView is
 * called, the distance counter counts up first, then the bar and icon animate, and finally the
 * remaining counters animate and the list is shown. Starting a sync or losing the user resets the
 * view model's progress data and hides the list until that chain finishes again.
 */
package com.cytelix.achievements.presentation.current.runs

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.FragmentCurrentRunsAchievementsBinding
import com.cytelix.achievements.domain.entities.runs.MonthRunWorkoutAchievements
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.presentation.current.CurrentAchievementsAdapter
import com.cytelix.achievements.presentation.current.CurrentAchievementsFragment
import com.cytelix.achievements.presentation.current.CurrentMonthAchievementsAdapter

internal class CurrentRunWorkoutAchievementsFragment :
    CurrentAchievementsFragment<
            RunWorkout, CurrentRunWorkoutAchievementsViewModel, MonthRunWorkoutAchievements>() {

    private lateinit var binding: FragmentCurrentRunsAchievementsBinding

    override val viewModel by viewModels<CurrentRunWorkoutAchievementsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrentRunsAchievementsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every emission rewrites the counters and starts the bar and icon animation again,
        // separately from the chain that initProgressView begins.
        viewModel
            .progressDataLiveData
            .observe(viewLifecycleOwner) {
                binding.runningProgressView.viewBinding.apply {

                    totalRunsCounter.text = it.totalRuns.toString()
                    // Kotlin's String.format uses the default locale, so 12.345 shows as "12.35"
                    // or "12,35" depending on the device.
                    totalCalsCounter.text = "%.2f".format(it.totalCalories)
                    totalDistanceCounter.text = "%.2f".format(it.totalDistance)
                    // distanceCounter gets the same value as totalDistanceCounter; it is the
                    // counter that startTotalDistanceAnimation animates.
                    distanceCounter.text = "%.2f".format(it.totalDistance)
                }
                viewModel.getProgress { progress ->
                    getProgressAnimationSet(progress).start()
                }
            }

        // Only visibility is switched off; the observer above still fills in the counters and
        // starts animations on the hidden view.
        if (!Achievements.config.visualSettings.progressViewConfig.enable) {
            binding.runningProgressView.isVisible = false
        }

        binding.tvLogin.setOnClickListener {
            onLoginRequested()
        }

        // The base call comes after this fragment's own observer and click listener are
        // registered.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onUserReady() {
        super.onUserReady()
        // Hiding the login prompt does not show the list; the list only becomes visible once the
        // progress animations finish.
        binding.tvLogin.isVisible = false
    }

    /**
     * Unlike onUserReady, this override does not call the base implementation.
     */
    override fun onUserNotReady() {
        viewModel.resetProgressViewData()
        binding.tvLogin.isVisible = true
        binding.rvAchievements.isVisible = false
    }

    override fun showEmptyAchievementsState(visible: Boolean) {
        if (visible) {
            binding.tvNoAchievements.isVisible = true
        } else {
            binding.tvNoAchievements.isVisible = false
        }
    }

    override fun onSyncStarted() {
        viewModel.resetProgressViewData()
        binding.rvAchievements.isVisible = false
    }

    /**
     * Both overloads set up the list the same way, creating a new LinearLayoutManager on every
     * call.
     */
    override fun loadAchievements(adapter: CurrentAchievementsAdapter) {
        binding
            .rvAchievements
            .apply {
                layoutManager = LinearLayoutManager(this@CurrentRunWorkoutAchievementsFragment.context)
                this.adapter = adapter
            }
    }

    override fun loadAchievements(
        adapter: CurrentMonthAchievementsAdapter<MonthRunWorkoutAchievements>
    ) {
        binding
            .rvAchievements
            .apply {
                layoutManager = LinearLayoutManager(this@CurrentRunWorkoutAchievementsFragment.context)
                this.adapter = adapter
            }
    }

    /**
     * Both arguments are ignored; the progress value is fetched from the view model once the
     * distance count-up ends.
     */
    override fun initProgressView(workoutsCompleted: Int, programSize: Int) {
        startTotalDistanceAnimation()
    }

    private fun startTotalDistanceAnimation() {
        binding.runningProgressView
            .getCounterAnimation(
                binding.runningProgressView.viewBinding.distanceCounter,
                viewModel.runWorkoutProgressData.totalDistance.toFloat()
            )
            .apply {
                // The progress is requested only when the distance counter finishes, so the bar
                // never moves before the distance count-up.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        viewModel.getProgress { progress ->
                            startProgressAnimations(progress)
                        }
                    }
                    override fun onAnimationCancel(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                })
            }
            .start()
    }

    private fun startProgressAnimations(progress: Int) {
        // With zero progress nothing further runs, so the counters do not animate and the list is
        // revealed straight away.
        if (progress == 0) {
            binding.rvAchievements.isVisible = true
            return
        }
        getProgressAnimationSet(progress)
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        startCounterAnimations()
                        // Together with the zero-progress path above, this is the only place in this
                        // class that shows the list again after a sync or logout hid it.
                        binding.rvAchievements.isVisible = true
                    }
                    override fun onAnimationCancel(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                })
            }
            .start()
    }

    private fun startCounterAnimations() {
        binding.runningProgressView.viewBinding.let {
            it.totalCalsCounter ?: return@let
            it.totalDistanceCounter ?: return@let
            it.totalCalsCounter ?: return@let

            // A start delay of 0 makes these counters begin as soon as the bar animation has
            // ended, without the view model's animationDelay.
            binding.runningProgressView
                .getAnimationSet(
                    0L,
                    binding
                        .runningProgressView
                        .getCounterAnimation(it.totalRunsCounter, viewModel.runWorkoutProgressData.totalRuns),
                    binding
                        .runningProgressView
                        .getCounterAnimation(it.totalDistanceCounter, viewModel.runWorkoutProgressData.totalDistance.toFloat()),
                    binding
                        .runningProgressView
                        .getCounterAnimation(it.totalCalsCounter, viewModel.runWorkoutProgressData.totalCalories.toFloat())
                )
                .start()
        }
    }

    /**
     * The bar fill and the icon move are combined into one set that starts after
     * viewModel.animationDelay, so they share a start time.
     */
    private fun getProgressAnimationSet(progress: Int): AnimatorSet {
        return binding.runningProgressView
            .getAnimationSet(
                viewModel.animationDelay,
                binding
                    .runningProgressView
                    .getRunningProgressAnimation(progress),
                binding
                    .runningProgressView
                    .getRunningIconAnimation(getRunningIconDistance(progress))
            )
    }

    // Offset of the running icon so that it stays centered on the progress end and inside the bar
    private fun getRunningIconDistance(progress: Int): Float {
        // The widths are 0 until layout has happened, and in that case the result is 0 for every
        // progress value.
        val progressWidth = binding.runningProgressView.viewBinding.runningProgress.width
        val iconWidth = binding.runningProgressView.viewBinding.runningIcon.width
        // Multiplying before dividing keeps integer precision: with a 400 px bar and 25% progress,
        // 400 * 25 / 100 = 100, whereas dividing first would give 0 for any progress below 100.
        val iconPosition = progressWidth * progress / 100
        // With a 40 px icon at position 100, the offset is 100 - 20 = 80, which centers the icon
        // on the end of the fill.
        val iconOffsetPosition = iconPosition - (iconWidth / 2)

        // Near the start, the icon would otherwise stick out to the left. For example, 3% of 400
        // px is 12, which is below 20, so the icon stays at 0.
        if (iconPosition < iconWidth / 2) return 0f

        // At 100% the icon is placed flush with the right edge: 400 - 40 = 360 instead of the
        // centered 380, which keeps it inside the bar.
        return if (progress == 100) (progressWidth - iconWidth).toFloat() else iconOffsetPosition.toFloat()
    }
}
