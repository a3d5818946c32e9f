/*
 * Removes one stored workout, or every stored one of the current app, each answering with a Single
 * of Boolean.
 */
package com.cytelix.achievements.domain.interactors;

import com.cytelix.achievements.domain.entities.Workout;

import io.reactivex.Single;

public interface AchievementRemover<T extends Workout> {

    Single<Boolean> removeAchievement(T workout);

    Single<Boolean> removeAllAchievementsForCurrentApp();
}
