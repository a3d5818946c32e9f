/*
 * Fills the workouts table when it is empty, then tells the view to open home.
 * insertWorkoutsIntoDatabase checks the table; when it is empty, checkWorkouts picks
 * migrateWorkouts if old data exists, or readWorkouts if not. Both paths end in insertWorkouts,
 * which writes the rows and then navigates. A non-empty table goes to startCounter instead, which
 * navigates after two seconds. Each repository call runs inside doAsync, and its result is handled
 * in uiThread.
 */
package com.cytelix.challenge.ui.splash

import android.os.CountDownTimer
import android.util.Log
import com.cytelix.challenge.database.Exercise
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.util.WorkoutUtil
import java.io.IOException
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.xmlpull.v1.XmlPullParserException

class SplashPresenter(view: SplashContract.View)

    : SplashContract.Presenter(view), KoinComponent {
    val TAG: String = SplashPresenter::class.java.canonicalName
    /**
     * Both dependencies are resolved from Koin lazily on first use, which happens inside a doAsync
     * block.
     */
    private val workoutUtil: WorkoutUtil by inject()
    private val workoutRepository: WorkoutRepository by inject()

    override fun insertWorkoutsIntoDatabase() {
        doAsync {
            val workoutsTableIsEmpty = workoutRepository.workoutsTableIsEmpty()
            uiThread {
                if (workoutsTableIsEmpty) {
                    Log.i(TAG, "Check workouts")
                    checkWorkouts()
                } else {
                    Log.i(TAG, "Start counter")
                    startCounter()
                }
            }
        }
    }

    internal fun checkWorkouts() {
        doAsync {
            val existsOldData = workoutRepository.existsOldData()
            uiThread {
                if (existsOldData) {
                    Log.i(TAG, "Exists old data")
                    migrateWorkouts()
                } else {
                    Log.i(TAG, "Don,t exists old data")
                    readWorkouts()
                }
            }
        }
    }

    /**
     * Runs on the UI thread when reached from checkWorkouts. On an IOException or
     * XmlPullParserException only the trace is printed and insertWorkouts is not called, so this
     * path triggers no navigation.
     */
    internal fun readWorkouts() {
        try {
            val workouts = workoutUtil.readWorkouts()
            Log.i(TAG, "Read workouts: $workouts")
            insertWorkouts(workouts)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        }
    }

    internal fun migrateWorkouts() {
        doAsync {
            // Old rows are read off the UI thread, while the conversion below runs on the UI
            // thread.
            val allOldWorkouts = workoutRepository.allOldWorkouts
            uiThread {
                val workouts = convertOldDateToNew(allOldWorkouts)
                Log.i(TAG, "Migrate workouts: $workouts")
                insertWorkouts(workouts)
            }
        }
    }

    /**
     * Example: at index 4 with week and day null, the workout gets week 2 and day 2. A null
     * restValue becomes 60.0, status becomes 0 and isUnlocked becomes 1.
     */
    internal fun convertOldDateToNew(oldDataList: List<Exercise>): ArrayList<Workout> {
        // Index 0 gives week 1 day 1, and index 3 gives week 2 day 1; stored week or day values
        // are kept as they are.
        val workoutList = ArrayList<Workout>()
        var i = 0
        for (oldExercise in oldDataList) {
            // Missing week/day are derived from the position, three workouts per week
            val newExercise = Workout(
                oldExercise.status ?: 0,
                oldExercise.week ?: i / 3 + 1,
                oldExercise.day ?: i % 3 + 1,
                oldExercise.interval.trim(),
                oldExercise.doneDate,
                oldExercise.award,
                oldExercise.achievedAwardName,
                oldExercise.appType,
                oldExercise.restValue?.toDouble() ?: 60.0,
                oldExercise.isUnlocked ?: 1)

            workoutList.add(newExercise)
            // The counter advances for every old exercise, including ones with their own week and
            // day, so it is the position in the whole list.
            i++
        }
        return workoutList
    }

    internal fun insertWorkouts(workouts: ArrayList<Workout>) {
        doAsync {
            // Rows are written before navigation, so the home screen opens with the table filled.
            workoutRepository.insertWorkouts(workouts)
            uiThread {
                Log.i(TAG, "Insert workouts: $workouts")
                navigateToHomeScreen()
            }
        }
    }

    internal fun startCounter() {
        // The timer runs for 2000 ms with 100 ms ticks that do nothing; only onFinish acts.
        object : CountDownTimer(2000, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                navigateToHomeScreen()
            }
        }.start()
    }

    internal fun navigateToHomeScreen() {
        // If the view is null, nothing happens.
        view?.navigateToHomeScreen()
    }
}
