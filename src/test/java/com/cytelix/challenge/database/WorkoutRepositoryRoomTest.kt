/*
 * Tests WorkoutRepositoryRoom on a plain Application with a fresh database file. `program` builds
 * a week-by-day grid in which only week 1 day 1 is unlocked. Every repository call goes through
 * `off`, and `statusOf` rereads all rows to find one cell. The tests cover unlocking the next day
 * across week ends, reset, RxJava and LiveData updates, and a hand-built version-1 file.
 */
package com.cytelix.challenge.database

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutRepositoryRoomTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val background = Executors.newSingleThreadExecutor()

    // Room refuses the main thread, as the app's callers know: they all run off it.
    private fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

    /**
     * Rows are added week by week. For week 2 day 3 the award is "award_23", with status 0; only
     * (1, 1) gets status 1.
     */
    private fun program(weeks: Int, days: Int) = ArrayList<Workout>().apply {
        for (week in 1..weeks) for (day in 1..days) {
            val status = if (week == 1 && day == 1) 1 else 0
            add(Workout(status, week, day, "10 10 10", "", "award_$week$day", "", "CHALLENGE", 60.0, 0))
        }
    }

    /**
     * Rereads every row each call, so it always sees the latest status.
     */
    private fun statusOf(repository: WorkoutRepository, week: Int, day: Int) =
            off { repository.allWorkouts }.first { it.week == week && it.day == day }.status

    @Test
    fun finishingADayMarksItDoneAndUnlocksTheNextOne() {
        val repository = WorkoutRepositoryRoom(context)
        assertTrue(off { repository.workoutsTableIsEmpty() })
        off { repository.insertWorkouts(program(2, 3)) }

        val first = off { repository.allWorkouts }.first { it.week == 1 && it.day == 1 }
        off { repository.workoutFinished(first.id) }

        // 2 means done and 1 unlocked; day 3 stays locked at 0.
        assertEquals(2, statusOf(repository, 1, 1))
        assertEquals(1, statusOf(repository, 1, 2))
        assertEquals(0, statusOf(repository, 1, 3))
        assertTrue(off { repository.getWorkout(first.id) }.doneDate.isNotEmpty())
    }

    @Test
    fun theLastDayOfAWeekUnlocksDayOneOfTheNextWeek() {
        val repository = WorkoutRepositoryRoom(context)
        off { repository.insertWorkouts(program(2, 3)) }
        val last = off { repository.allWorkouts }.first { it.week == 1 && it.day == 3 }

        off { repository.workoutFinished(last.id) }

        assertEquals(2, statusOf(repository, 1, 3))
        // Day 3 is the last of a 3-day week, so the unlock moves to day 1 of week 2.
        assertEquals(1, statusOf(repository, 2, 1))
    }

    @Test
    fun resetLeavesOnlyTheFirstDayUnlocked() {
        val repository = WorkoutRepositoryRoom(context)
        off { repository.insertWorkouts(program(2, 3)) }
        // The first four rows in the order `allWorkouts` returns them are finished, one call each.
        off { repository.allWorkouts }.take(4).forEach { off { repository.workoutFinished(it.id) } }

        off { repository.resetProgress() }

        val workouts = off { repository.allWorkouts }
        // In a fresh file the first inserted row has id 1, and it is the only row left non-zero.
        assertEquals(listOf(1), workouts.filter { it.status != 0 }.map { it.id })
        assertEquals(1, statusOf(repository, 1, 1))
        assertTrue(workouts.filter { it.status == 0 }.all { it.doneDate.isEmpty() })
    }

    @Test
    fun finishedWorkoutsAndLiveDataReportChanges() {
        val repository = WorkoutRepositoryRoom(context)
        off { repository.insertWorkouts(program(1, 3)) }
        // `test()` subscribes a TestObserver that records every emission of the Flowable.
        val finished = repository.finishedWorkouts.test()
        val live = repository.allWorkoutsLiveData
        var seen: List<Workout>? = null
        // LiveData delivers on the main thread, so the loop below idles the main looper until a
        // done row shows up, for at most 50 rounds.
        live.observeForever { seen = it }

        off { repository.workoutFinished(1) }

        // Waits up to 5000 ms for two emissions: the state before finishing and the state after.
        finished.awaitCount(2, {}, 5000)
        assertEquals(listOf(1), finished.values().last().map { it.id })
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen?.any { it.status == 2 } == true) break
            Thread.sleep(50)
        }
        assertEquals(2, seen!!.first { it.id == 1 }.status)
        finished.dispose()
    }

    @Test
    fun aVersionOneFileIsMigratedAndItsOldRowsAreSeen() {
        val file = context.getDatabasePath("DB_EXERCISE")
        file.parentFile!!.mkdirs()
        // The file is written by hand with the old `exercise` table and version 1, so the
        // repository opens it as a migration.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE exercise (status INTEGER, week INTEGER, day INTEGER, interval TEXT, done_date TEXT, award TEXT, achieved_award_name TEXT, app_type TEXT, rest_value INTEGER, is_unlocked INTEGER, id INTEGER PRIMARY KEY)")
            db.execSQL("INSERT INTO exercise VALUES (2, 1, 1, ' 10 12 ', '01.02.2020', 'a', 'b', 'CHALLENGE', 60, 1, 1)")
            db.version = 1
        }
        val repository = WorkoutRepositoryRoom(context)

        assertTrue(off { repository.existsOldData() })
        // The old row keeps its padded interval; no trimming happens in the repository.
        assertEquals(" 10 12 ", off { repository.allOldWorkouts }.single().interval)
        // Migration alone copies nothing into workouts; the rows stay only in the old table.
        assertTrue(off { repository.workoutsTableIsEmpty() })
    }

    @Test
    fun aNewFileHasNoOldData() {
        assertFalse(off { WorkoutRepositoryRoom(context).existsOldData() })
    }
}
