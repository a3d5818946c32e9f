/*
 * Plugs Runspace workouts, grouped into run months, into the shared progress tab, where the base
 * fragment does the work.
 */
package com.cytelix.achievements.presentation.current.runspace

import androidx.fragment.app.viewModels
import com.cytelix.achievements.domain.entities.runs.MonthRunWorkoutAchievements
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.presentation.current.workouts.WorkoutsProgressAchievementsFragment

/**
 * The current tab of Runspace.
 */
class CurrentRunspaceWorkoutAchievementsFragment : WorkoutsProgressAchievementsFragment<
        RunspaceWorkout, CurrentRunspaceWorkoutAchievementsViewModel, MonthRunWorkoutAchievements>() {

    /**
     * Fragment-scoped and created on first access, so the same instance outlives a rotation.
     */
    override val viewModel by viewModels<CurrentRunspaceWorkoutAchievementsViewModel>()
}
