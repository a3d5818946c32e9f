/*
 * Stores the workout plan in a Room database and exposes it through the WorkoutRepository
 * interface. Most calls pass straight to WorkoutDao, while the progress methods stamp rows with
 * currentDate() and move status values. Finishing a workout sets its status to 2 and then sets the
 * next slot to 1. Resetting sets every row to 0 and then reopens week 1, day 1.
 */
package com.cytelix.challenge.database

import android.content.Context
import android.util.Log

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cytelix.challenge.util.DateTimeUtil.currentDate

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class WorkoutRepositoryRoom(context: Context) : WorkoutRepository{
    private val TAG = WorkoutRepositoryRoom::class.java.canonicalName

    /**
     * Moving from version 1 to 2 only creates the workout table if it is missing. No existing rows
     * are copied or changed.
     */
    private val migrations = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            Log.i(TAG, "migrate: $database")
            val CREATE_TABLE_V2 = "CREATE TABLE IF NOT EXISTS workout ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "status INTEGER NOT NULL, " +
                    "week INTEGER NOT NULL, " +
                    "day INTEGER NOT NULL, " +
                    "interval TEXT NOT NULL, " +
                    "done_date TEXT NOT NULL, " +
                    "award TEXT NOT NULL, " +
                    "achieved_award_name TEXT NOT NULL, " +
                    "app_type TEXT NOT NULL, " +
                    "rest_value REAL NOT NULL, " +
                    "is_unlocked INTEGER NOT NULL );"
            database.execSQL(CREATE_TABLE_V2)
        }
    }

    private val db: WorkoutDatabase = Room.databaseBuilder(context,
            WorkoutDatabase::class.java, "DB_EXERCISE").addMigrations(migrations).build()
    private val dao: WorkoutDao = db.workoutDao()

    override fun insertWorkouts(workouts: ArrayList<Workout>) {
        dao.insertAll(workouts)
    }

    /**
     * Any exception from the query counts as an empty table, so callers fall back to their
     * empty-table path.
     */
    override fun workoutsTableIsEmpty() = try {
        dao.getAllEntries().isEmpty()
    } catch (e : Exception){ true }

    override fun getAllOldWorkouts(): List<Exercise> {
        return dao.getAllOldEntries()
    }

    override fun getAllWorkouts() = dao.getAllEntries()

    override fun getAllWorkoutsLiveData() = dao.getAllEntriesLiveData()

    /**
     * Runs two updates with the same status and today's date: first every earlier week, then the
     * earlier days of the given week.
     */
    override fun updatePreviousWorkoutsStatus(status: Int, week: Int, day: Int) {
        dao.updatePreviousWeeksStatus(status, currentDate(), week)
        dao.updateSameWeekPreviousDaysStatus(status, currentDate(), week, day)
    }

    override fun updateStatus(status: Int, id: Int) {
        dao.updateStatus(status, id)
    }

    override fun updateDate(id: Int) {
        dao.updateDate(currentDate(), id)
    }

    override fun updateStatusAndDate(id: Int, status: Int) {
        dao.updateStatusAndDate(status, currentDate(), id)
    }

    override fun getWorkout(id: Int) : Workout{
        return dao.getEntryById(id)
    }

    /**
     * The next-day update relies on returning the number of rows it changed. For example, after
     * week 3, day 5 is finished, if no week 3, day 6 row exists, week 4, day 1 gets status 1.
     */
    override fun workoutFinished(id: Int) {
        val workout = dao.getEntryById(id)
        dao.updateStatusAndDate(2, currentDate(), id)
        // Unlock the next day, or the first day of the next week when the current week has no more days
        if(dao.updateStatusByWeekAndDay(1, currentDate(), workout.week, workout.day+1) == 0){
            dao.updateStatusByWeekAndDay(1, currentDate(), workout.week+1, 1)
        }
    }

    /**
     * The order matters: the bulk reset would otherwise overwrite the reopened first day.
     */
    override fun resetProgress() {
        dao.updateAllStatusAndDoneDate(0, "")
        dao.updateStatusByWeekAndDay(1, currentDate(), 1, 1)
    }

    /**
     * A failed old-data query is reported as no old data.
     */
    override fun existsOldData(): Boolean = try {
        getAllOldWorkouts().isNotEmpty()
    } catch (e : Exception) { false }


    /**
     * The query runs on the IO scheduler. The thread that receives results is left to the
     * subscriber.
     */
    override fun getFinishedWorkouts(): Observable<List<Workout>> {
        return dao.getFinishedEntries()
                .subscribeOn(Schedulers.io())
    }

}
