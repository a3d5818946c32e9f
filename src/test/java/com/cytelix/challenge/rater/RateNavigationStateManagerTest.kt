/*
 * Uses two forever-observers of RateNavigationStateManager's navigation state to check that a
 * finished workout is reported on the -2 state only once. One observer plays the finish screen and
 * stores its workout on -1 once it has loaded. The other records finishedWorkout each time -2
 * arrives.
 */
package com.cytelix.challenge.rater

import android.app.Application
import com.cytelix.challenge.database.Workout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateNavigationStateManagerTest {

    @Test
    fun leavingTheFinishScreenReportsItsWorkoutOnce() {
        val reported = ArrayList<Workout?>()
        RateNavigationStateManager.getRateNavigationState().observeForever {
            if (it == -2) reported.add(RateNavigationStateManager.finishedWorkout)
        }
        // As the finish screen does: on IDLE it stores its workout, once that has loaded.
        var loaded: Workout? = null
        RateNavigationStateManager.getRateNavigationState().observeForever {
            if (it == -1) loaded?.let(RateNavigationStateManager::onWorkoutFinished)
        }
        // First change: no workout has loaded yet, so the screen has nothing to store.
        RateNavigationStateManager.onFragmentChanged()
        val workout = Workout(2, 2, 2, "10 10", "1", "award_week_2", "On Track", "0", 60.0, 1, 5)
        loaded = workout

        // Second change, with the workout loaded.
        RateNavigationStateManager.onFragmentChanged()
        loaded = null
        // Third change, with nothing loaded; this must not add the same workout a second time.
        RateNavigationStateManager.onFragmentChanged()

        // Exactly one entry, so a workout reported twice fails here.
        assertEquals(listOf<Workout?>(workout), reported)
    }
}
