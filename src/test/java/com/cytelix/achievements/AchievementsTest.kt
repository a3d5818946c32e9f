/*
 * Robolectric tests of the achievements library away from its screen: init state, recording a
 * finished workout, the Google sign-in upload with its one-time sync flag, rest-day filtering,
 * monthly grouping of runs and removal of a stored achievement. Stored documents are read back
 * through the fixture, so each test checks what reached storage and not only what a callback
 * reported.
 */
package com.cytelix.achievements

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AchievementsListener
import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.data.AssetsAchievementRestDayFetcher
import com.cytelix.achievements.data.challenge.entities.ChallengeFirestoreWorkout
import com.cytelix.achievements.domain.UseCaseFactory
import com.cytelix.achievements.domain.entities.RestDay
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.domain.usecases.AchievementsRestDayFilterUseCase
import com.cytelix.achievements.presentation.current.runs.CurrentRunWorkoutAchievementsViewModel
import com.cytelix.challenge.achievements.client.AchievementParser
import com.cytelix.challenge.ui.subscription.authentication.AuthenticationManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AchievementsTest {
    private val fixture = AchievementsFixture(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = fixture.stop()

    @Test
    fun initTurnsTheInitialSyncOnAndLoadsTheRestDays() {
        // With no sign-in yet, init leaves the client's sync enabled, and the rest-day list
        // already holds RestDay("C13K", 1, 4).
        assertTrue(fixture.client.isSyncEnabled())
        assertTrue(RestDay("C13K", 1, 4) in AssetsAchievementRestDayFetcher.provideRestDaysList())
    }

    @Test
    fun finishingAWorkoutRecordsItsAchievementInTheUsersHistory() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(fixture.idToken, null))
        // Index 1 of a three-day program is its second day. It is marked finished, then read back
        // and parsed into the workout that createAchievement records.
        val day = fixture.program(3)[1]
        fixture.off { fixture.repository.workoutFinished(day.id) }
        var created: Boolean? = null

        val workout = fixture.off { AchievementParser.parse(fixture.repository.getWorkout(day.id)) }
        Achievements.createAchievement(workout, object : AchievementsListener {
            override fun onSuccess(result: Boolean) { created = result }
        })

        // The listener's result is only awaited, not checked; the stored document is what the test
        // verifies.
        settle { created != null }
        val stored = fixture.stored().single().toObject(ChallengeFirestoreWorkout::class.java)!!
        // The stored document must match field for field: SITUPS, the day's id, the parsed
        // workout's completed and saved dates, then 1, 2, 30 and "sit-ups".
        assertEquals(ChallengeFirestoreWorkout(AppSource.SITUPS, day.id, workout.completedDateMillis, workout.savedDateMillis, 1, 2, 30, "sit-ups"), stored)
    }

    @Test
    fun theAppsGoogleSignInLogsTheAchievementsInAndUploadsTheMissingFinishedWorkoutsOnce() {
        val days = fixture.program(3, 1_000L, 2_000L)
        // days[0] is already stored with a saved date of 5, so the sign-in upload must skip it
        // rather than add a second copy.
        fixture.save(ChallengeFirestoreWorkout(AppSource.SITUPS, days[0].id, 1_000L, 5L, 1, 1, 30, "sit-ups"))
        val authenticationManager = AuthenticationManager(fixture.app)

        authenticationManager.handleActivityResult(Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, fixture.idToken))

        // Exactly two documents are expected, one for days[0] and one for days[1]. This means the
        // already stored day was kept and days[2] was not uploaded, after which sync is turned
        // off.
        settle { fixture.stored().size == 2 && !fixture.client.isSyncEnabled() }
        assertEquals(fixture.uid, FirebaseAuth.getInstance().currentUser?.uid)
        assertEquals(setOf(days[0].id, days[1].id), fixture.stored().map { (it["originalId"] as Number).toInt() }.toSet())
        // Starting sync again adds nothing, which is the "once" in the test name; signing out then
        // turns sync back on.
        fixture.client.initiateSync()
        settle()
        assertEquals(2, fixture.stored().size)

        authenticationManager.signOut()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(fixture.client.isSyncEnabled())
    }

    @Test
    fun restDaysOfTheRunningProgramsAreHiddenAndEveryOtherWorkoutIsKept() {
        fun run(source: AppSource, day: Int) = RunWorkout(source, day, 0, 0, 1, day, 2.0, 100.0)
        fun runspace(name: String) = RunspaceWorkout(AppSource.RUNSPACE, 1, 0, 0, name, 2.0, 100.0)
        // Rest days depend on the source: a day-4 run is dropped for C13K and C26K but kept for
        // C25K, and the SITUPS day 4 stays. Runspace workouts go by name, so "13K W1 D4" is
        // dropped while "13K W1 D3", "Easy run" and "Slow Walk Done" stay.
        val kept = listOf(run(AppSource.C13K, 3), run(AppSource.C25K, 4), runspace("13K W1 D3"), runspace("Easy run"), runspace("Slow Walk Done"),
            ChallengeWorkout(AppSource.SITUPS, 4, 0, 0, 1, 4, 30, "sit-ups"))
        val restDays = listOf(run(AppSource.C13K, 4), run(AppSource.C26K, 4), runspace("13K W1 D4"))

        val filtered = AchievementsRestDayFilterUseCase<Workout>()
            .filterOutRestDaysFromTotalAchievements(Observable.just(restDays + kept)).blockingFirst()

        // The rest days come first in the input, and the equality also checks that the kept
        // workouts stay in their order.
        assertEquals(kept, filtered)
    }

    @Test
    fun runWorkoutsAreGroupedByTheirMonthWithItsTotals() {
        val runs = listOf(RunWorkout(AppSource.C13K, 1, 1_000L, 0, 1, 1, 2.0, 100.0),
            RunWorkout(AppSource.C13K, 2, 2_000L, 0, 1, 2, 3.0, 150.0))

        // Both runs are expected to fall in one month, so single() must find exactly one group.
        val month = CurrentRunWorkoutAchievementsViewModel().getMonthListConverted(runs).single()

        // Newest first, id 2 before id 1; the totals are 2 workouts and 100 + 150 = 250 calories.
        assertEquals(listOf(2, 1), month.workouts.map { it.id })
        assertEquals(2, month.totalWorkouts)
        assertEquals(250.0, month.totalCalories, 0.0)
    }

    @Test
    fun removingAnAchievementDeletesOnlyTheDocumentWithTheSameSourceIdAndDates() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(fixture.idToken, null))
        // Each of the four others differs from the target in exactly one field: completed date,
        // saved date, original id or source. Only the document matching all four may be deleted.
        val target = ChallengeFirestoreWorkout(AppSource.SITUPS, 5, 1_000L, 2_000L, 1, 5, 30, "sit-ups")
        val others = listOf(target.copy(completedDateMillis = 1_001L), target.copy(savedDateMillis = 2_001L),
            target.copy(originalId = 6), target.copy(source = AppSource.PUSHUPS))
        fixture.save(target, *others.toTypedArray())
        var removed = false

        UseCaseFactory.getChallengeAchievementRemover()
            .removeAchievement(ChallengeWorkout(AppSource.SITUPS, 5, 1_000L, 2_000L, 1, 5, 30, "sit-ups"))
            .subscribe { result -> removed = result }

        settle { removed }
        // The documents left must be exactly the four others.
        assertEquals(others.toSet(), fixture.stored().map { it.toObject(ChallengeFirestoreWorkout::class.java) }.toSet())

        // Removing it again finds no document and answers false.
        var again: Boolean? = null
        UseCaseFactory.getChallengeAchievementRemover()
            .removeAchievement(ChallengeWorkout(AppSource.SITUPS, 5, 1_000L, 2_000L, 1, 5, 30, "sit-ups"))
            .subscribe { result -> again = result }
        settle { again != null }
        assertEquals(false, again)
    }
}
