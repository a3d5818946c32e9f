package com.cytelix.achievements.domain.interactors

import com.cytelix.achievements.domain.entities.Workout

/**
 * The store of the workouts: it fetches, creates and removes them, and is cleared at logout.
 */
interface AchievementRepository<T : Workout> : AchievementsFetcher<T>, AchievementCreator<T>, AchievementRemover<T>, Cleaner
