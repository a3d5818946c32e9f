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
        RateNavigationStateManager.onFragmentChanged()
        val workout = Workout(2, 2, 2, "10 10", "1", "award_week_2", "On Track", "0", 60.0, 1, 5)
        RateNavigationStateManager.onWorkoutFinished(workout)

        RateNavigationStateManager.onFragmentChanged()
        RateNavigationStateManager.onFragmentChanged()

        assertEquals(listOf<Workout?>(workout), reported)
    }
}
