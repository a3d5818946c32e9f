/*
 * Drives the seven-minutes workout achievements screen by switching the login prompt, achievement
 * list, empty-state text and progress view in response to callbacks from the base achievements
 * fragment. Numbers come from the view model. When the user is ready, the program size starts the
 * progress view's first animation. Later, initProgressView writes the completed count into the
 * view model and animates the percentage the view model computes from it. The binding is set in
 * onCreateView, and every other callback reads it, so it must run first.
 */
package com.cytelix.achievements.presentation.current.sevenminutes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.FragmentCurrentSevenMinuteAchievementsBinding
import com.cytelix.achievements.domain.entities.sevenminutes.MonthSevenMinutesWorkoutAchievements
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.presentation.current.CurrentAchievementsAdapter
import com.cytelix.achievements.presentation.current.CurrentAchievementsFragment
import com.cytelix.achievements.presentation.current.CurrentMonthAchievementsAdapter

class CurrentSevenMinutesWorkoutAchievementsFragment() :
    CurrentAchievementsFragment<SevenMinutesWorkout,
            CurrentSevenMinutesWorkoutAchievementsViewModel,
            MonthSevenMinutesWorkoutAchievements>() {

    private lateinit var binding: FragmentCurrentSevenMinuteAchievementsBinding
    override val viewModel: CurrentSevenMinutesWorkoutAchievementsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrentSevenMinuteAchievementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The click listener and the progress-view visibility are set before super.onViewCreated,
        // so both are already in place when the base class's own setup runs.
        binding.tvLogin.setOnClickListener {
            onLoginRequested()
        }
        // When the config disables the progress view it is removed from the layout; otherwise its
        // layout visibility is left as it is.
        if (!Achievements.config.visualSettings.progressViewConfig.enable){
            binding.progressView.visibility = View.GONE
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The program size goes to the initial animation as the progress view's starting scale, and
     * the login prompt is hidden because a user is present.
     */
    override fun onUserReady(){
        super.onUserReady()
        viewModel.getProgramSize { programSize ->
            binding.progressView.playInitialAnimation(programSize)
        }
        binding.tvLogin.visibility = View.GONE
    }

    /**
     * Without a user, the stored progress is cleared and the list is hidden so that only the login
     * prompt is shown.
     */
    override fun onUserNotReady() {
        viewModel.resetProgressViewData()
        binding.tvLogin.visibility = View.VISIBLE
        binding.rvAchievements.visibility = View.GONE
    }

    override fun showEmptyAchievementsState(visible: Boolean) {
        if (visible) {
            binding.tvNoAchievements.visibility = View.VISIBLE
        } else {
            binding.tvNoAchievements.visibility = View.GONE
        }
    }

    /**
     * The list stays hidden while syncing until one of the loadAchievements overloads attaches an
     * adapter and shows it again.
     */
    override fun onSyncStarted() {
        viewModel.resetProgressViewData()
        binding.rvAchievements.visibility = View.GONE
    }

    override fun loadAchievements(adapter: CurrentAchievementsAdapter) {
        initRecyclerView()
        binding.rvAchievements.adapter = adapter
    }

    /**
     * Month-grouped counterpart of the flat-adapter overload; both reset the layout manager and
     * visibility in the same way.
     */
    override fun loadAchievements(adapter: CurrentMonthAchievementsAdapter<MonthSevenMinutesWorkoutAchievements>) {
        initRecyclerView()
        binding.rvAchievements.adapter = adapter
    }

    /**
     * A new LinearLayoutManager is created on every load, so each adapter swap starts from a fresh
     * vertical layout.
     */
    private fun initRecyclerView() {
        binding.rvAchievements.layoutManager = LinearLayoutManager(activity)
        binding.rvAchievements.visibility = View.VISIBLE
    }

    /**
     * The count is stored before getProgress is called, because getProgress computes its
     * percentage from progressData.
     */
    override fun initProgressView(workoutsCompleted: Int, programSize: Int) {
        viewModel.progressData.totalWorkouts = workoutsCompleted
        viewModel.getProgress { progress ->
            binding.progressView.playProgressAnimation(progress, workoutsCompleted)
        }
    }
}
