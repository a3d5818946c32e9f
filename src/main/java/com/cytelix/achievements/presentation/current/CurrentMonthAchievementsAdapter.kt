/*
 * Feeds a RecyclerView one row per month and picks a run or challenge layout from each item's
 * class. Each row is bound through its holder, along with the shared click listener and the row
 * position. The adapter keeps its own copies of the month items in list, so deletions change those
 * copies and not the caller's objects. deleteItem removes a single workout: it either drops the
 * whole month, or sends the child index as a payload so the holder removes just that row, and then
 * lowers the month's totals.
 */
package com.cytelix.achievements.presentation.current

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.achievements.R
import com.cytelix.achievements.databinding.AchievementsCurrentChallengeItemBinding
import com.cytelix.achievements.databinding.AchievementsCurrentRunsItemBinding
import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.challenge.MonthChallengeWorkoutAchievements
import com.cytelix.achievements.domain.entities.runs.MonthRunWorkoutAchievements
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.presentation.current.challenge.CurrentChallengeWorkoutAchievementViewHolder
import com.cytelix.achievements.presentation.current.runs.CurrentRunWorkoutAchievementViewHolder

class CurrentMonthAchievementsAdapter<T : MonthWorkoutAchievements>(
    achievements: List<T>,
    private val clickListener: NestedItemClickListener<Workout>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the items copyItem could copy, and anything that is neither a run nor a challenge
     * month is dropped here. Because of that, type 0 only shows up if list is changed from
     * outside.
     */
    val list = mutableListOf<T>().also {
        val copiedItems = achievements.mapNotNull { item -> copyItem(item) }
        it.addAll(copiedItems)
    }

    // View types: 1 = run month, 2 = challenge month, 0 = unknown
    override fun getItemViewType(position: Int): Int =
        when (list[position]) {
            is MonthRunWorkoutAchievements -> 1
            is MonthChallengeWorkoutAchievements -> 2
            else -> 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val viewBinding = AchievementsCurrentRunsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CurrentRunWorkoutAchievementViewHolder(viewBinding)
            }
            2 -> {
                val viewBinding = AchievementsCurrentChallengeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CurrentChallengeWorkoutAchievementViewHolder(viewBinding)
            }
            else -> throw IllegalStateException("Invalid type")
        }

    /**
     * Binds using the same type check that chose the holder in onCreateViewHolder, so the casts
     * match the holder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> (holder as CurrentRunWorkoutAchievementViewHolder).bind(
                list[position] as MonthRunWorkoutAchievements, clickListener, position
            )

            2 -> (holder as CurrentChallengeWorkoutAchievementViewHolder).bind(
                list[position] as MonthChallengeWorkoutAchievements, clickListener, position
            )
        }

        // Each row slides in 300 ms after the previous one, counted from the first bind, so
        // position 3 starts 900 ms after it. Rows bound later start without waiting.
        val animation: Animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.slide_in)
        holder.itemView.animation = animation
        val now = AnimationUtils.currentAnimationTimeMillis()
        if (firstBindTime < 0L) firstBindTime = now
        animation.startOffset = (firstBindTime + position * 300L - now).coerceAtLeast(0L)
        animation.start()
    }

    /**
     * This is the payload path used by deleteItem. An empty payload list falls back to the full
     * bind above, an Int payload is the child index to remove, and any other payload leaves the
     * row unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else if (payloads[0] is Int) {
            when (list[position]) {
                is MonthRunWorkoutAchievements -> {
                    (holder as CurrentRunWorkoutAchievementViewHolder).bind(list[position] as MonthRunWorkoutAchievements)
                    // The month is rebound without the listener or position, and then the holder
                    // removes the child row at the given index.
                    holder.deleteItem(payloads[0] as Int)
                }
                is MonthChallengeWorkoutAchievements -> {
                    (holder as CurrentChallengeWorkoutAchievementViewHolder).bind(list[position] as MonthChallengeWorkoutAchievements)
                    holder.deleteItem(payloads[0] as Int)
                }
            }
        }
    }

    /**
     * Stays -1 until the first full bind and is never reset, so rows bound long after that start
     * their animation at once.
     */
    private var firstBindTime = -1L

    override fun getItemCount(): Int = list.size

    /**
     * A month holding a single workout is removed outright; otherwise the month row stays and only
     * its child row and totals change.
     */
    fun deleteItem(parentPosition: Int, childPosition: Int) {
        if (list[parentPosition].totalWorkouts == 1) {
            list.removeAt(parentPosition)
            notifyItemRemoved(parentPosition)
            // Rebinds every row after the removed one so each holder gets its new position;
            // removing index 1 from four months leaves three and rebinds positions 1 and 2.
            notifyItemRangeChanged(parentPosition, list.size - parentPosition)
            return
        } else {
            // The payload bind happens on a later layout pass, after updateMonthItem below has
            // already lowered the totals.
            notifyItemChanged(parentPosition, childPosition)
            updateMonthItem(parentPosition, childPosition)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun copyItem(item: T): T? {
        return when (item) {
            is MonthRunWorkoutAchievements -> {
                val copiedItem = item.copy(workouts = item.workouts.toMutableList())
                copiedItem as T
            }
            is MonthChallengeWorkoutAchievements -> {
                val copiedItem = item.copy(workouts = item.workouts.toMutableList())
                copiedItem as T
            }
            else -> null
        }
    }

    private fun updateMonthItem(parentPosition: Int, childPosition: Int) {
        when (getItemViewType(parentPosition)) {
            1 -> updateRunMonthWorkout(parentPosition, childPosition)
            2 -> updateChallengeMonthWorkout(parentPosition, childPosition)
        }
    }

    private fun updateRunMonthWorkout(parentPosition: Int, childPosition: Int) {
        with(list[parentPosition] as MonthRunWorkoutAchievements) {
            val currentWorkout = workouts[childPosition] as RunWorkout
            // Subtracts the removed workout from the month totals: a distance of 12.5 minus a 2.5
            // workout leaves 10.0, and totalWorkouts drops by one.
            totalDistance -= currentWorkout.distance
            totalCalories -= currentWorkout.calories
            totalWorkouts--
        }
    }

    private fun updateChallengeMonthWorkout(parentPosition: Int, childPosition: Int) {
        with(list[parentPosition] as MonthChallengeWorkoutAchievements) {
            val currentWorkout = workouts[childPosition] as ChallengeWorkout
            // Challenge months keep only a count, so only totalWorkouts drops.
            totalWorkouts--
        }
    }
}
