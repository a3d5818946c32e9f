/*
 * Saves finished workouts as achievements, one at a time or as a list, each call answering with a
 * Single of Boolean.
 */
package com.cytelix.achievements.domain.interactors;

import com.cytelix.achievements.domain.entities.Workout;

import java.util.List;

import io.reactivex.Single;

public interface AchievementCreator<T extends Workout> {

    Single<Boolean> createNewAchievement(T workout);

    Single<Boolean> createAchievements(List<T> list);
}
