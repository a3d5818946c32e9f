/*
 * Wraps another fetcher and passes each stream it returns through the rest day filter use case.
 * This applies both to the current app's list and to the list across all apps.
 */
package com.cytelix.achievements.domain.usecases

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.interactors.AchievementsFetcher
import io.reactivex.Observable

/**
 * The fetcher's lists without the rest days.
 */
class AchievementsFetcherUseCase<T : Workout>(
    private val achievementsFetcher: AchievementsFetcher<T>,
    private val restDayFilter: AchievementsRestDayFilterUseCase<T>
) : AchievementsFetcher<T> {

    override fun fetchAchievementsForCurrentApp(source: AppSource): Observable<List<T>> =
        restDayFilter.filterOutRestDaysFromAppAchievements(achievementsFetcher.fetchAchievementsForCurrentApp(source))

    /**
     * The total stream is typed as plain Workout, so it uses the filter's separate total method
     * rather than the typed app one.
     */
    override fun fetchTotalAchievements(): Observable<List<Workout>> =
        restDayFilter.filterOutRestDaysFromTotalAchievements(achievementsFetcher.fetchTotalAchievements())
}
