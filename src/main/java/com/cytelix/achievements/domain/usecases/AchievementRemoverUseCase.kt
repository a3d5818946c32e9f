/*
 * Forwards both removals to the repository unchanged and returns its Single as is. It adds no
 * filtering, threading or error handling of its own.
 */
package com.cytelix.achievements.domain.usecases

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.interactors.AchievementRemover
import com.cytelix.achievements.domain.interactors.AchievementRepository
import io.reactivex.Single

class AchievementRemoverUseCase<T : Workout>(
    private val repository: AchievementRepository<T>
) : AchievementRemover<T> {

    override fun removeAchievement(workout: T): Single<Boolean> = repository.removeAchievement(workout)

    override fun removeAllAchievementsForCurrentApp(): Single<Boolean> = repository.removeAllAchievementsForCurrentApp()
}
