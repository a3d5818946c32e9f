/*
 * Fills one challenge day row and wires its more icon to a delete request. Both bind forms share
 * bindInternal for the icon and texts and differ only in the listener. The flat form reports the
 * item and its list position, and the nested form also reports the month row's position.
 */
package com.cytelix.achievements.presentation.current.challenge

import com.cytelix.achievements.databinding.AchievementsChallengeWorkoutItemBinding
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.current.NestedItemClickListener
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter
import com.cytelix.achievements.presentation.total.ItemClickListener

/**
 * A challenge day: app icon, week and day, completion date and the number of exercises done.
 */
class ChallengeWorkoutViewHolder(private val binding: AchievementsChallengeWorkoutItemBinding) :
    BaseWorkoutAdapter.BaseWorkoutViewHolder(binding.root) {

    fun bind(item: ChallengeWorkout, clickListener: ItemClickListener<ChallengeWorkout>, position: Int) {
        bindInternal(item)
        // The position is captured at bind time, so the listener receives the row's position from
        // its last bind, not a live one.
        binding.moreIcon.setOnClickListener { clickListener.onDeleteItem(item, position) }
    }

    fun bind(
        item: ChallengeWorkout,
        clickListener: NestedItemClickListener<ChallengeWorkout>,
        parentPosition: Int,
        childPosition: Int
    ) {
        bindInternal(item)
        binding.moreIcon.setOnClickListener { clickListener.onDeleteItem(item, parentPosition, childPosition) }
    }

    private fun bindInternal(item: ChallengeWorkout) {
        loadAppSourceIcon(binding.appSource, item.source)
        binding.week.text = WorkoutDataFormatter.toWeek(binding.root.context, item.week)
        binding.day.text = WorkoutDataFormatter.toDay(binding.root.context, item.day)
        binding.completedDate.text = WorkoutDataFormatter.toCompletionDate(item.completedDateMillis)
        // Count and exercise name are joined by one space, so 12 with a name of squats reads "12
        // squats".
        binding.exercises.text = "${item.numberOfExercises} ${item.nameOfExercise}"
    }
}
