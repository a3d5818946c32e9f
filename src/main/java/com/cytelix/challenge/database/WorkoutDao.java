/*
 * Room's SQL for the program's workouts: bulk insert, status and date updates by id, by week and
 * day or for all rows, plain and observable reads, and one read of the old exercise table.
 */
package com.cytelix.challenge.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Observable;

/**
 * Queries of the workout table and the old exercise table; WorkoutDao_Impl implements them.
 */
@Dao
public interface WorkoutDao {
    @Insert
    void insertAll(List<Workout> workouts);

    /**
     * Marks every earlier week. Rows already at that status are skipped, so their dates are kept.
     */
    @Query("UPDATE workout SET status=:status, done_date=:doneDate WHERE week < :week AND status!=:status ")
    void updatePreviousWeeksStatus(int status, String doneDate, int week);

    /**
     * Same rule within one week. For example, week 3 day 4 touches only the lower days of week 3.
     */
    @Query("UPDATE workout SET status=:status, done_date=:doneDate WHERE week =:week AND day<:day AND status!=:status  ")
    void updateSameWeekPreviousDaysStatus(int status, String doneDate, int week, int day);

    @Query("UPDATE workout SET status=:status WHERE id =:id")
    void updateStatus(int status, int id);

    @Query("UPDATE workout SET done_date=:doneDate WHERE id =:id")
    void updateDate(String doneDate, int id);

    @Query("UPDATE workout SET status=:status, done_date=:doneDate WHERE id =:id")
    void updateStatusAndDate(int status, String doneDate, int id);

    /**
     * Returns the number of rows changed, so 0 means no row matched that week and day.
     */
    @Query("UPDATE workout SET status=:status, done_date=:doneDate WHERE week =:week AND day=:day")
    int updateStatusByWeekAndDay(int status, String doneDate, int week, int day);

    /**
     * No WHERE clause: every row gets this status and date.
     */
    @Query("UPDATE workout SET status=:status, done_date=:doneDate")
    void updateAllStatusAndDoneDate(int status, String doneDate);

    @Query("SELECT * FROM exercise")
    List<Exercise> getAllOldEntries();

    @Query("SELECT * FROM workout")
    List<Workout> getAllEntries();

    @Query("SELECT * FROM workout")
    LiveData<List<Workout>> getAllEntriesLiveData();

    @Query("SELECT * FROM workout WHERE status=2 OR status=3")
    Observable<List<Workout>> getFinishedEntries();

    @Query("SELECT * FROM workout WHERE id =:id")
    Workout getEntryById(int id);
}
