package com.cytelix.achievements.presentation.current

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.total.ItemClickListener
import com.cytelix.achievements.presentation.total.WorkoutAdapter

/**
 * The current tab's flat list (DEFAULT organisation): the same rows as the total history.
 */
class CurrentAchievementsAdapter(
    workouts: List<Workout>,
    clickListener: ItemClickListener<Workout>
) : WorkoutAdapter(workouts, clickListener)
