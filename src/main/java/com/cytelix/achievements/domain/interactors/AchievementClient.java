package com.cytelix.achievements.domain.interactors;

import android.app.Activity;

import com.cytelix.achievements.domain.entities.Workout;
import com.cytelix.achievements.presentation.DistanceUnit;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the app hands the module: its own finished workouts, its program's size and its
 * subscription.
 */
public interface AchievementClient<T extends Workout> {

    List<T> fetchAchievements();

    int getProgramSize();

    void syncSubscription(Function1<? super Boolean, Unit> completedListener);

    boolean hasSubscription();

    void showPromoScreen(Activity activity, int subscriptionRequestCode);

    /** Stored distances are in miles. */
    default DistanceUnit getDistanceUnit() {
        return DistanceUnit.MILES;
    }
}
