/*
 * Maps an AppType to its achievement repository; each branch builds a new
 * FirestoreAchievementsRepository and casts it to the caller's requested type R.
 */
package com.cytelix.achievements.domain

import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.data.FirestoreAchievementsRepository
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.interactors.AchievementRepository

object RepositoryFactory {

    @Suppress("UNCHECKED_CAST")
    internal inline fun <T : Workout, reified R : AchievementRepository<T>>  getAchievementRepository(appType: AppType): R {
        // With no else branch, any new AppType value needs a case here to compile.
        return when (appType) {
            AppType.RUNS -> FirestoreAchievementsRepository<T>() as R
            AppType.CHALLENGE -> FirestoreAchievementsRepository<T>() as R
            AppType.SEVEN_MINUTES -> FirestoreAchievementsRepository<T>() as R
            AppType.RUNSPACE -> FirestoreAchievementsRepository<T>() as R
        }
    }
}
