/*
 * Builds the app's rate-me cases against a real Room workout repository, then feeds them to the
 * rating library the way the app start does. Koin is started before each test and stopped after
 * it, and it supplies the repository, preference helper and user settings that the builder and
 * interceptors look up. build() starts the asynchronous buildRateCases and pumps the main looper,
 * sleeping between passes, until the callback has delivered a list. The test reads the cases for
 * an empty database, inserts an eighteen-workout program and reads them again, then sends the last
 * workout's finish event and taps feedback in the dialog that appears.
 */
package com.cytelix.challenge.rater

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.cytelix.apprater.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.rateme.AppRater
import com.cytelix.rateme.AppRaterActionsInterceptor
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.UserSettingsSharedPref
import com.cytelix.rateme.AppRaterActionsInterceptorProxy
import com.cytelix.rateme.AppRaterEventInterceptor
import com.cytelix.rateme.RateCase
import com.cytelix.rateme.dialog.RateMeDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRateCasesBuilderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The test and Koin share this one repository, so the workouts inserted here are the ones the
     * builder reads.
     */
    private val repository = WorkoutRepositoryRoom(context)

    @Before
    fun startDi() {
        // UserSettings too: an earlier app start may still add the app's interceptor, which reports
        // through FirebaseEventTracker.
        startKoin { modules(module {
            single<WorkoutRepository> { repository }
            single { SharedPrefHelper(context) }
            single<UserSettings> { UserSettingsSharedPref() }
        }) }
    }

    @After
    fun stopDi() = stopKoin()

    private fun build(): List<RateCase> {
        var built: List<RateCase>? = null
        AppRateCasesBuilder().buildRateCases { built = it }
        // There are at most 100 passes of 50 ms, about five seconds; if the callback never comes,
        // built!! below throws.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (built != null) break
            Thread.sleep(50)
        }
        return built!!
    }

    @Test
    fun theBuiltCasesAreRegisteredAsTheAppStartsThem() {
        // case4 needs a last workout, so an empty program has only the first three.
        assertEquals(listOf("case1", "case2", "case3"), build().map { it.key })
        val program = ArrayList<Workout>()
        // Six weeks of three days give 18 workouts, and the last of them is week 6, day 3, the
        // event case4 is expected to carry.
        for (week in 1..6) for (day in 1..3) program += Workout(0, week, day, "10 10 10", "", "award", "", "CHALLENGE", 60.0, 0)
        // The insert runs on its own thread, and get() waits for it to finish before the second
        // build reads the table.
        Executors.newSingleThreadExecutor().submit { repository.insertWorkouts(program) }.get()

        val cases = build()
        assertEquals(listOf("case1", "case2", "case3", "case4"), cases.map { it.key })
        // The whole case must match: the key, the single finish event for week 6 day 3, and the
        // true flag.
        assertEquals(RateCase("case4", listOf(AppRateEvent.FinishWorkout(ExerciseEventWrapper(6, 3))), true), cases.last())

        // As MainApplication.initiateRateMe joins them.
        var feedbacks = 0
        // Registers the cases together with a factory for the dialog shown when one of them fires.
        AppRater.init(context, cases) { RateMeDialogFragment() }
        // Counts feedback taps and ignores rate taps.
        AppRaterActionsInterceptorProxy.addInterceptor(object : AppRaterActionsInterceptor {
            override fun onRateTriggered() {}
            override fun onFeedbackTriggered() { feedbacks++ }
        })
        // A fully set-up activity is needed because the dialog is shown through its fragment
        // manager.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Clearing first means the single event sent next is all that the cases see.
        AppRaterEventInterceptor.clearEvents()
        AppRaterEventInterceptor.sendEvent(activity, AppRateEvent.FinishWorkout(ExerciseEventWrapper(6, 3)))
        // Idling the main looper lets the dialog transaction run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is tagged with its case key, so finding it under case4 shows that case fired.
        val dialog = activity.supportFragmentManager.findFragmentByTag("case4") as RateMeDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnFeedback).performClick()
        // The tap must reach the added interceptor exactly once.
        assertEquals(1, feedbacks)
    }
}
