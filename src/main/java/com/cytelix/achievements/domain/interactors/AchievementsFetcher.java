package com.cytelix.achievements.domain.interactors;

import com.cytelix.achievements.api.AppSource;
import com.cytelix.achievements.domain.entities.Workout;

import java.util.List;

import io.reactivex.Observable;

/**
 * Live lists of the stored workouts: the current app's, and every app's.
 */
public interface AchievementsFetcher<T extends Workout> {

    Observable<List<T>> fetchAchievementsForCurrentApp(AppSource source);

    Observable<List<Workout>> fetchTotalAchievements();
}
