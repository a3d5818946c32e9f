/*
 * Binds each workout row inside one month to a run or challenge holder. It passes along the
 * listener plus both the month's position and the row's own position, so a click can identify the
 * exact workout.
 */
package com.cytelix.achievements.presentation.current

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter.BaseWorkoutViewHolder
import com.cytelix.achievements.presentation.current.challenge.ChallengeWorkoutViewHolder
import com.cytelix.achievements.presentation.current.runs.RunWorkoutViewHolder

class NestedWorkoutAdapter(
    workouts: List<Workout>,
    private val clickListener: NestedItemClickListener<Workout>,
    private val parentPosition: Int
) : BaseWorkoutAdapter<BaseWorkoutViewHolder>(workouts) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseWorkoutViewHolder, position: Int) {
        // The listener is cast to the subtype without a runtime check, which works because
        // generics are erased; workouts of any other class are left unbound.
        when (list[position]) {
            is RunWorkout ->
                (holder as RunWorkoutViewHolder).bind(
                    list[position] as RunWorkout,
                    clickListener as NestedItemClickListener<RunWorkout>,
                    parentPosition,
                    position
                )
            is ChallengeWorkout ->
                (holder as ChallengeWorkoutViewHolder).bind(
                    list[position] as ChallengeWorkout,
                    clickListener as NestedItemClickListener<ChallengeWorkout>,
                    parentPosition,
                    position
                )
        }
    }
}
