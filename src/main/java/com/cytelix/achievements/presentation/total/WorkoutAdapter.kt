/*
 * Binds each row of the workout history list to the view holder that matches its view type. For
 * each position, it casts the holder, the item and the shared click listener to the concrete
 * workout kind. The holders are expected to be created by BaseWorkoutAdapter to match
 * getItemViewType.
 */
package com.cytelix.achievements.presentation.total

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.current.challenge.ChallengeWorkoutViewHolder
import com.cytelix.achievements.presentation.current.runs.RunWorkoutViewHolder
import com.cytelix.achievements.presentation.current.runspace.RunspaceWorkoutViewHolder
import com.cytelix.achievements.presentation.current.sevenminutes.SevenMinutesWorkoutViewHolder

/**
 * The class and clickListener are open, so subclasses can override them. One listener typed for
 * Workout is shared by every row kind.
 */
open class WorkoutAdapter(workouts: List<Workout>, open val clickListener: ItemClickListener<Workout>) : BaseWorkoutAdapter<BaseWorkoutAdapter.BaseWorkoutViewHolder>(workouts) {

    /**
     * Each branch requires that the item and holder at that position match the view type; a
     * mismatch throws ClassCastException. Any view type outside 1 to 4 falls through, and nothing
     * is bound.
     */
    override fun onBindViewHolder(holder: BaseWorkoutAdapter.BaseWorkoutViewHolder, position: Int) {
        // View types: 1 = runs, 2 = challenge, 3 = seven minutes, 4 = runspace
        when (getItemViewType(position)) {
            1 -> (holder as RunWorkoutViewHolder).bind(list[position] as RunWorkout, clickListener as ItemClickListener<RunWorkout>, position)
            2 -> (holder as ChallengeWorkoutViewHolder).bind(list[position] as ChallengeWorkout, clickListener as ItemClickListener<ChallengeWorkout>, position)
            3 -> (holder as SevenMinutesWorkoutViewHolder).bind(list[position] as SevenMinutesWorkout, clickListener as ItemClickListener<SevenMinutesWorkout>, position)
            4 -> (holder as RunspaceWorkoutViewHolder).bind(list[position] as RunspaceWorkout, clickListener as ItemClickListener<RunspaceWorkout>, position)
        }

    }
}
