/*
 * Tests WorkoutFragment under Robolectric, with helpers shared by the workout screens' tests.
 * Fakes record sound cues and navigation instead of carrying them out. off runs Room calls on one
 * background thread, and idleFor and settle drive the main looper so timers and async results come
 * through. In each test, open starts Koin through startWorkoutKoin, starts the achievements module
 * and seeds the bundled program. It then hosts the fragment on the first day, with a recording nav
 * controller, and waits for the rows. stop signs the achievements module out and stops Koin, so
 * the next test can start both again.
 */
package com.cytelix.challenge.ui.workout

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.api.BaseAchievementClient
import com.cytelix.achievements.api.Config as AchievementsConfig
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.challenge.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.challenge.soundplayer.ExerciseSoundPlayer
import com.cytelix.challenge.ui.exerciseview.ExerciseViewContract
import com.cytelix.challenge.ui.exerciseview.ExerciseViewPresenter
import com.cytelix.challenge.ui.finish.FinishWorkoutContract
import com.cytelix.challenge.ui.finish.FinishWorkoutPresenter
import com.cytelix.challenge.ui.myawards.MyAwardsContract
import com.cytelix.challenge.ui.myawards.MyAwardsPresenter
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.UserSettingsSharedPref
import com.cytelix.challenge.util.AwardImageFactory
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.SocialMediaShare
import com.cytelix.challenge.util.WorkoutUtil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Records the cues the screens ask for instead of playing them. */
internal class RecordingSoundPlayer : ExerciseSoundPlayer {
    /**
     * Sound ids in the order they were asked for: tests check the last one or the count.
     */
    val played = ArrayList<Int>()
    /**
     * Counts calls to stopPlayer.
     */
    var stops = 0
    override fun playSound(soundId: Int) { played += soundId }
    override fun stopPlayer() { stops++ }
}

/** Records the navigation the screens ask for. */
internal class RecordingNavController(context: Context) : NavController(context) {
    /**
     * Each navigate call is stored as a destination id with its arguments, and no navigation is
     * carried out.
     */
    val calls = ArrayList<Pair<Int, Bundle?>>()
    var ups = 0
    override fun navigate(resId: Int, args: Bundle?) { calls += resId to args }
    /**
     * Counts navigateUp calls and reports success without leaving the screen.
     */
    override fun navigateUp(): Boolean { ups++; return true }
}

/**
 * One thread, so Room work submitted through off runs in submission order.
 */
private val background = Executors.newSingleThreadExecutor()

// Room refuses the main thread, as the app's callers know: they all run off it.
internal fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

/**
 * Moves the main looper's clock forward and runs every task that falls due, which is how the
 * workout timers are driven.
 */
internal fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Runs the main looper until the background work the screens start has come back. */
internal fun settle(done: () -> Boolean) {
    // Up to 200 rounds with 25 ms sleeps, so about five seconds, before the test fails.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    fail("timed out")
}

/** Koin as the app's module sets it up for the workout's screens, with the cues recorded. */
/** FileProvider keeps each authority's roots for the process; every test has new directories. */
internal fun forgetFileProviderRoots() {
    // Reads the static sCache map through reflection and empties it.
    val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (roots.get(null) as MutableMap<*, *>).clear()
}

/**
 * Clears the FileProvider roots before starting Koin, then installs the workout screens' module
 * and returns the Koin instance for lookups.
 */
internal fun startWorkoutKoin(sounds: ExerciseSoundPlayer): Koin = startKoin {
    forgetFileProviderRoots()
    androidContext(ApplicationProvider.getApplicationContext())
    modules(module {
        // Presenters are factories that take their view as a parameter, so each screen gets a new
        // presenter bound to itself.
        factory<WorkoutContract.Presenter> { (view: WorkoutContract.View) -> WorkoutPresenter(view) }
        factory<ExerciseViewContract.Presenter> { (view: ExerciseViewContract.View) -> ExerciseViewPresenter(view) }
        factory<FinishWorkoutContract.Presenter> { (view: FinishWorkoutContract.View) -> FinishWorkoutPresenter(view) }
        factory<MyAwardsContract.Presenter> { (view: MyAwardsContract.View) -> MyAwardsPresenter(view) }
        single { WorkoutUtil(androidContext()) }
        single<WorkoutRepository> { WorkoutRepositoryRoom(androidContext()) }
        single { ResourceProvider(androidContext()) }
        single { SharedPrefHelper(androidContext()) }
        single<UserSettings> { UserSettingsSharedPref() }
        single { SocialMediaShare(androidContext()) }
        single { AwardImageFactory(androidContext()) }
        // The player passed in is the one the screens receive, so a test can read its recordings.
        single { sounds }
    })
}.koin

/** Stores the bundled program and returns its week 1, day 1, finished first when asked. */
internal fun seedProgram(koin: Koin, finishFirstDay: Boolean = false): Workout {
    val repository = koin.get<WorkoutRepository>()
    // Room calls go through off because they cannot run on the main thread.
    off { repository.insertWorkouts(koin.get<WorkoutUtil>().readWorkouts()) }
    // first throws if the bundled program has no week 1, day 1.
    val first = off { repository.getAllWorkouts() }.first { it.week == 1 && it.day == 1 }
    // Marks the day finished before re-reading it, so the returned Workout carries the stored
    // status and done date.
    if (finishFirstDay) off { repository.workoutFinished(first.id) }
    return off { repository.getWorkout(first.id) }
}

internal fun host(fragment: Fragment): Pair<FragmentActivity, RecordingNavController> {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // commitNow creates the fragment's view at once, because requireView is called on the next
    // line.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    val navController = RecordingNavController(activity)
    // Attaching the controller to the fragment's view makes the fragment's navigation lookups find
    // the recorder instead of a real graph.
    Navigation.setViewNavController(fragment.requireView(), navController)
    return activity to navController
}

internal fun answer(button: Int) {
    (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutFragmentTest {
    // JUnit creates a new instance for each test, so every test starts with an empty recorder.
    private val sounds = RecordingSoundPlayer()
    private lateinit var repository: WorkoutRepository
    private lateinit var day: Workout
    private lateinit var activity: FragmentActivity
    private lateinit var navController: RecordingNavController
    private lateinit var screen: View

    @After
    fun stop() {
        // Signs out as the app does, so the achievements module forgets this test's user.
        Achievements.googleLogout()
        stopKoin()
    }

    private fun open(finishFirstDay: Boolean = false) {
        val koin = startWorkoutKoin(sounds)
        // The application starts the achievements module; finishing a day reports to it.
        Achievements.init(ApplicationProvider.getApplicationContext(),
                AchievementsConfig.Builder(AppSource.SITUPS, AchievementClient, null).build())
        // Read before seeding, and later used by the tests to check what was stored.
        repository = koin.get()
        day = seedProgram(koin, finishFirstDay)
        // The fragment loads the day named by the "id" argument.
        val fragment = WorkoutFragment().apply { arguments = bundleOf("id" to day.id) }
        host(fragment).let { (hostActivity, nav) -> activity = hostActivity; navController = nav }
        screen = fragment.requireView()
        // Rows load in the background, so this waits until the adapter has at least one.
        settle { list().adapter!!.itemCount > 0 }
    }

    private fun list() = screen.findViewById<RecyclerView>(R.id.workoutRecyclerView)

    private fun row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    /** The row shows this state layout and no other. */
    private fun assertShows(position: Int, state: Int) {
        // All six state layouts of a row: exactly the given one may be visible.
        val states = listOf(R.id.layoutExerciseCompleted, R.id.layoutExerciseCurrentRest, R.id.layoutExerciseCurrentSet,
                R.id.layoutExerciseCurrentWarmUp, R.id.layoutExerciseIncompleteRest, R.id.layoutExerciseIncompleteSet)
        assertEquals(listOf(state), states.filter { row(position).findViewById<View>(it).visibility == View.VISIBLE })
    }

    @Test
    fun aDayOpensWithItsRowsAndRunsThemOneAfterAnother() {
        open()
        assertEquals("Week 1 | Day 1", screen.text(R.id.titleTextView))
        // 25 is the sum 6+6+4+4+5 of the sets.
        assertEquals("of 25", screen.text(R.id.totalExercisesTextView))
        assertEquals("0", screen.text(R.id.completedExercisesTextView))
        assertEquals(25, screen.findViewById<ProgressBar>(R.id.progressBar).max)
        // 6 6 4 4 5: the warm-up, then five sets with a rest between each two.
        assertEquals(10, list().adapter!!.itemCount)
        assertShows(0, R.id.layoutExerciseCurrentWarmUp)
        assertShows(1, R.id.layoutExerciseIncompleteSet)
        assertEquals("Set 1", row(1).text(R.id.incompleteSetStatusTextView))
        assertEquals("6", row(1).text(R.id.incompleteSetValueTextView))
        assertShows(2, R.id.layoutExerciseIncompleteRest)
        assertEquals("01:00", row(2).text(R.id.incompleteRestValueTextView))
        // Opening the day plays only the warm-up cue.
        assertEquals(listOf(R.raw.warmup_for_5_min), sounds.played)

        // The warm-up counts its five minutes down, then the first set is current.
        idleFor(150)
        // After 150 seconds the warm-up's progress bar shows about 150, with one step allowed
        // either side for timer rounding.
        assertTrue(row(0).findViewById<ProgressBar>(R.id.currentWarmUpTimeProgressBar).progress in 149..151)
        // 150 plus 151 makes 301 seconds, just past the five minutes, so the warm-up completes and
        // set 1 becomes current.
        idleFor(151)
        assertShows(0, R.id.layoutExerciseCompleted)
        assertEquals("Warm-up completed", row(0).text(R.id.completedTitleTextView))
        assertShows(1, R.id.layoutExerciseCurrentSet)
        assertEquals(R.raw.ready_go, sounds.played.last())

        // Marking set 1 done adds its 6 repetitions to the count and the progress bar, and rest 1
        // starts with the rest cue.
        row(1).findViewById<View>(R.id.currentSetDoneTextView).performClick()
        settle { screen.text(R.id.completedExercisesTextView) == "6" }
        assertEquals(6, screen.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertShows(1, R.id.layoutExerciseCompleted)
        assertShows(2, R.id.layoutExerciseCurrentRest)
        assertEquals(R.raw.now_rest, sounds.played.last())
        // 61 seconds passes the 01:00 rest, so set 2 in row 3 becomes current.
        idleFor(61)
        assertShows(2, R.id.layoutExerciseCompleted)
        assertShows(3, R.id.layoutExerciseCurrentSet)
    }

    @Test
    fun endAndBackAskFirstThenStopEverythingAndLeaveWithNothingSaved() {
        open()
        screen.findViewById<View>(R.id.endButton).performClick()
        // Declining the end question leaves the screen open: no navigateUp.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, navController.ups)
        // The home screen's menu asks a running workout to close: the same question, with a warning.
        WorkoutActiveStateManager.requestCloseWorkout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.warning_end_workout_info_dialog),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        answer(DialogInterface.BUTTON_NEGATIVE)

        // Back asks the same question, and confirming it closes the workout, posts
        // CONFIRMED_CLOSE_WORKOUT and stops the player once.
        activity.onBackPressedDispatcher.onBackPressed()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, navController.ups)
        assertEquals(WorkoutActiveStateManager.CONFIRMED_CLOSE_WORKOUT, WorkoutActiveStateManager.getWorkoutActiveActionLiveData().value)
        assertEquals(1, sounds.stops)
        // The warm-up's timer is stopped: it never ends, no further cue plays.
        idleFor(400)
        // Only the warm-up cue has been played.
        assertEquals(1, sounds.played.size)
        val saved = off { repository.getWorkout(day.id) }
        // Status and done date are unchanged, so ending did not write the day.
        assertEquals(day.status to day.doneDate, saved.status to saved.doneDate)
    }

    // Achievement client for the module: it has no fetched achievements, a program size of 18, and
    // no subscription.
    private object AchievementClient : BaseAchievementClient<ChallengeWorkout>() {
        override fun fetchAchievements() = emptyList<ChallengeWorkout>()
        override fun getProgramSize() = 18
        override fun syncSubscription(completedListener: (Boolean) -> Unit) {}
        override fun hasSubscription() = false
        override fun showPromoScreen(activity: Activity, subscriptionRequestCode: Int) {}
    }

    @Test
    fun doneFinishesTheDayUnlocksTheNextRecordsTheAchievementAndOpensTheFinishScreen() {
        // The credential's middle part carries claims whose subject is "tester", and that subject
        // is the user id in the history path checked below.
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"tester"}""".toByteArray())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$claims.s", null))
        open()
        // Done asks for confirmation first, then stores the day and navigates to the finish
        // screen, and the test waits for that navigation.
        screen.findViewById<View>(R.id.doneButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        settle { navController.calls.isNotEmpty() }

        assertEquals(R.id.action_workoutFragment_to_finishFragment, navController.calls[0].first)
        assertEquals(day.id, navController.calls[0].second!!.getInt("id"))
        val done = off { repository.getWorkout(day.id) }
        // A fresh day becomes status 2 once finished, dated today, and the next day, week 1 day 2,
        // becomes status 1.
        assertEquals(2, done.status)
        assertEquals(DateTimeUtil.convertMillisToDate(DateTimeUtil.currentDate()), DateTimeUtil.convertMillisToDate(done.doneDate))
        assertEquals(1, off { repository.getAllWorkouts() }.first { it.week == 1 && it.day == 2 }.status)
        val history = FirebaseFirestore.getInstance().collection("users/tester/total_history")
        // Each poll starts a new query until exactly one history document exists, and that
        // document's exercise count is the day's total of 25.
        settle { history.get().result.documents.size == 1 }
        assertEquals(25.0, history.get().result.documents[0]["numberOfExercises"])
    }

    @Test
    fun aDayDoneBeforeIsMarkedDoneAgain() {
        open(finishFirstDay = true)
        screen.findViewById<View>(R.id.doneButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        settle { navController.calls.isNotEmpty() }
        // A day that was already finished gets status 3 when it is finished again.
        assertEquals(3, off { repository.getWorkout(day.id) }.status)
    }
}
