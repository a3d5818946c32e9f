/*
 * Passes saves straight through to the repository. In the list form, a list of [a, null, b]
 * reaches the repository as [a, b], and a list of only nulls arrives as an empty list.
 */
package com.cytelix.achievements.domain.usecases

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.interactors.AchievementCreator
import com.cytelix.achievements.domain.interactors.AchievementRepository
import io.reactivex.Single

class AchievementCreatorUseCase<T : Workout>(
    private val repository: AchievementRepository<T>
) : AchievementCreator<T> {

    override fun createNewAchievement(workout: T): Single<Boolean> = repository.createNewAchievement(workout)

    // Null entries of a sync's list are not saved.
    override fun createAchievements(list: List<T?>): Single<Boolean> = repository.createAchievements(list.filterNotNull())
}
