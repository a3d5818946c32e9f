/*
 * Gives the seven-minute layout to any current tab whose progress counts finished workouts. The
 * base fragment drives it through the user and sync callbacks. onUserReady plays the initial
 * animation from the program size. initProgressView stores the completed count in the view model,
 * then animates the percentage the view model works out from it. onUserNotReady and onSyncStarted
 * clear that data and hide the list until a loadAchievements call shows it again.
 */
package com.cytelix.achievements.presentation.current.workouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.FragmentCurrentSevenMinuteAchievementsBinding
import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.current.CurrentAchievementsAdapter
import com.cytelix.achievements.presentation.current.CurrentAchievementsFragment
import com.cytelix.achievements.presentation.current.CurrentMonthAchievementsAdapter

/**
 * A current tab with the workouts progress view above the list, as the seven-minutes tab has.
 */
abstract class WorkoutsProgressAchievementsFragment<
        T : Workout,
        VM : WorkoutsProgressAchievementsViewModel<T, MT>,
        MT : MonthWorkoutAchievements> : CurrentAchievementsFragment<T, VM, MT>() {

    /**
     * Set in onCreateView, so any access before that throws.
     */
    private lateinit var binding: FragmentCurrentSevenMinuteAchievementsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCurrentSevenMinuteAchievementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The login listener and the config-driven progress visibility are set before
        // super.onViewCreated runs.
        binding.tvLogin.setOnClickListener { onLoginRequested() }
        binding.progressView.isVisible = Achievements.config.visualSettings.progressViewConfig.enable
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onUserReady() {
        super.onUserReady()
        // The animation runs in the callback, once the view model has the program size.
        viewModel.getProgramSize { programSize -> binding.progressView.playInitialAnimation(programSize) }
        binding.tvLogin.isVisible = false
    }

    override fun onUserNotReady() {
        viewModel.resetProgressViewData()
        binding.tvLogin.isVisible = true
        binding.rvAchievements.isVisible = false
    }

    override fun showEmptyAchievementsState(show: Boolean) {
        binding.tvNoAchievements.isVisible = show
    }

    override fun onSyncStarted() {
        viewModel.resetProgressViewData()
        binding.rvAchievements.isVisible = false
    }

    /**
     * Both adapter kinds, the flat list and the month groups, end up in the same RecyclerView.
     */
    override fun loadAchievements(workoutAdapter: CurrentAchievementsAdapter) = showList(workoutAdapter)

    override fun loadAchievements(currentMonthAchievementsAdapter: CurrentMonthAchievementsAdapter<MT>) =
        showList(currentMonthAchievementsAdapter)

    private fun showList(adapter: RecyclerView.Adapter<*>) {
        // A new layout manager is set on each call, replacing any earlier one along with the
        // adapter.
        binding.rvAchievements.layoutManager = LinearLayoutManager(activity)
        binding.rvAchievements.adapter = adapter
        binding.rvAchievements.isVisible = true
    }

    override fun initProgressView(workoutsCompleted: Int, workoutsSize: Int) {
        // Stored first because getProgress reads totalWorkouts. For example, 7 done in a
        // 30-workout program gives 7*100/30 = 23.
        viewModel.totalWorkouts = workoutsCompleted
        viewModel.getProgress { progress -> binding.progressView.playProgressAnimation(progress, workoutsCompleted) }
    }
}
