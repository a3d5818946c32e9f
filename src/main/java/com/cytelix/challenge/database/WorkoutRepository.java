/*
 * Declares what callers can do with the program's stored workouts and the old exercise rows.
 * Several methods take only an id and no date, so choosing the date is left to the implementation.
 */
package com.cytelix.challenge.database;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The training program's store.
 */
public interface WorkoutRepository {
    void insertWorkouts(ArrayList<Workout> workouts);

    boolean workoutsTableIsEmpty();

    List<Exercise> getAllOldWorkouts();

    List<Workout> getAllWorkouts();

    LiveData<List<Workout>> getAllWorkoutsLiveData();

    /**
     * Takes a week and day but no date, unlike the DAO's matching updates.
     */
    void updatePreviousWorkoutsStatus(int status, int week, int day);

    void updateStatus(int status, int id);

    void updateDate(int id);

    void updateStatusAndDate(int id, int status);

    Workout getWorkout(int id);

    void workoutFinished(int id);

    void resetProgress();

    boolean existsOldData();

    Observable<List<Workout>> getFinishedWorkouts();
}
