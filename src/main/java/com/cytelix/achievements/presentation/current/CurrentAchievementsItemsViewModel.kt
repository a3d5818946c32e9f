/*
 * Takes the fetched achievements, sorts them newest first, and publishes them to one of two
 * LiveData objects. The configured items organisation type picks the target, and the other
 * LiveData is never set. Deletions recompute the completed count from the current value and pass
 * it to the subclass through updateProgress.
 */
package com.cytelix.achievements.presentation.current

import androidx.lifecycle.MutableLiveData
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.VisualSettings.ItemsOrganisationType
import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.base.BaseCurrentWorkoutViewModel

abstract class CurrentAchievementsItemsViewModel<
        T : Workout,
        MT : MonthWorkoutAchievements> : BaseCurrentWorkoutViewModel<T>() {
    val defaultAchievementsLiveData = MutableLiveData<List<T>>()
    val monthAchievementsLiveData = MutableLiveData<Pair<List<MT>, List<T>>>()

    override fun onAchievementsForCurrentAppFetched(achievements: List<T>) {
        // Example: completion times 100, 300 and 200 come out ordered 300, 200, 100. postValue
        // makes the call safe from background threads.
        val sortedAchievements = achievements.filterNotNull().sortedByDescending { it.completedDateMillis }

        when (Achievements.config.visualSettings.itemsOrganisationType) {
            ItemsOrganisationType.DEFAULT ->
                defaultAchievementsLiveData.postValue(sortedAchievements)
            // The pair holds the month groups built by the subclass and the same flat sorted list,
            // which the fragment uses for counts and empty checks.
            ItemsOrganisationType.MONTH ->
                monthAchievementsLiveData.postValue(
                    Pair(
                        getMonthListConverted(sortedAchievements),
                        sortedAchievements
                    )
                )
        }
    }

    open fun resetData() {
        when (Achievements.config.visualSettings.itemsOrganisationType) {
            ItemsOrganisationType.DEFAULT ->
                defaultAchievementsLiveData.postValue(emptyList())
            ItemsOrganisationType.MONTH ->
                monthAchievementsLiveData.postValue(
                    Pair(emptyList(), emptyList())
                )
        }
    }

    /**
     * If nothing has been posted yet, value is null and no progress update happens. The workout is
     * matched by equality, and the LiveData value itself is left unchanged here.
     */
    override fun onAchievementDeleted(deletedWorkout: T) {
        when (Achievements.config.visualSettings.itemsOrganisationType) {
            ItemsOrganisationType.DEFAULT ->
                defaultAchievementsLiveData.value?.let { achievements ->
                    val newList = achievements.filter { it != deletedWorkout }
                    val workoutsCompleted = getWorkoutsCompleted(newList)
                    updateProgress(workoutsCompleted, deletedWorkout)
                }
            ItemsOrganisationType.MONTH ->
                monthAchievementsLiveData.value?.let { achievements ->
                    val newList =
                        achievements.second.filter { it != deletedWorkout }
                    val workoutsCompleted = getWorkoutsCompleted(newList)
                    updateProgress(workoutsCompleted, deletedWorkout)
                }
        }
    }

    abstract fun updateProgress(
        workoutsCompleted: Int,
        deletedWorkout: T
    )

    /**
     * Gets the list already sorted newest first.
     */
    abstract fun getMonthListConverted(achievements: List<T>): List<MT>
}
