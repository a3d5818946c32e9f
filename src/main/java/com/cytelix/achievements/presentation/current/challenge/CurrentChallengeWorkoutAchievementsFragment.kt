/*
 * Plugs challenge workouts and their month groups into the shared progress tab, where the base
 * fragment does the work.
 */
package com.cytelix.achievements.presentation.current.challenge

import androidx.fragment.app.viewModels
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.challenge.MonthChallengeWorkoutAchievements
import com.cytelix.achievements.presentation.current.workouts.WorkoutsProgressAchievementsFragment

/**
 * The current tab of the challenge apps (sit-ups, push-ups, pull-ups, squats).
 */
class CurrentChallengeWorkoutAchievementsFragment : WorkoutsProgressAchievementsFragment<
        ChallengeWorkout, CurrentChallengeWorkoutAchievementsViewModel, MonthChallengeWorkoutAchievements>() {

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    override val viewModel by viewModels<CurrentChallengeWorkoutAchievementsViewModel>()
}
