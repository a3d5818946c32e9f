/*
 * Binds one seven-minute workout into a list row, showing its source icon, exercise name and
 * formatted completion date. Both bind overloads share bindInternal and differ only in which
 * listener the more icon calls and which positions it passes, so the same row works in a flat list
 * and in a nested one.
 */
package com.cytelix.achievements.presentation.current.sevenminutes

import com.cytelix.achievements.databinding.AchievementsSevenMinuteWorkoutItemBinding
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.current.NestedItemClickListener
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter
import com.cytelix.achievements.presentation.total.ItemClickListener

class SevenMinutesWorkoutViewHolder(val binding: AchievementsSevenMinuteWorkoutItemBinding) :
    BaseWorkoutAdapter.BaseWorkoutViewHolder(binding.root) {

    /**
     * The click lambda captures position at bind time, so the listener gets the position the row
     * had when it was last bound.
     */
    fun bind(item: SevenMinutesWorkout, clickListener: ItemClickListener<SevenMinutesWorkout>, position: Int) {
        bindInternal(item)
        binding.moreIcon.setOnClickListener {
            clickListener.onDeleteItem(item, position)
        }
    }

    fun bind(
        item: SevenMinutesWorkout,
        clickListener: NestedItemClickListener<SevenMinutesWorkout>,
        parentPosition: Int,
        childPosition: Int
    ) {
        bindInternal(item)
        binding.moreIcon.setOnClickListener {
            clickListener.onDeleteItem(item, parentPosition, childPosition)
        }
    }

    private fun bindInternal(item: SevenMinutesWorkout) {
        loadAppSourceIcon(binding.appSource, item.source)
        binding.name.text = item.exerciseName
        binding.completedDate.text = WorkoutDataFormatter.toCompletionDate(item.completedDateMillis)
    }
}
