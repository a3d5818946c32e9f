/*
 * Builds a fresh user for achievements tests. The user has a random uid, a matching e-mail and an
 * unsigned token, and Koin, the subscription screens and the achievements library are set up
 * around a Room repository. The `init` block runs in a fixed order: subscription screens first,
 * then the Koin module, then the repository lookup that needs that module, then
 * `Achievements.init`. Database work goes through `off` on a private single thread. Firestore
 * helpers read and write this uid's `total_history`. `stop` logs out and runs the looper via
 * `settle` before the subscription screens are stopped.
 */
package com.cytelix.achievements

import android.app.Application
import android.os.Looper
import android.util.Base64
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.Config
import com.cytelix.achievements.api.VisualSettings
import com.cytelix.challenge.R
import com.cytelix.challenge.achievements.client.ChallengeAchievementClient
import com.cytelix.challenge.achievements.client.getAppSource
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.challenge.ui.subscription.startSubscriptionScreens
import com.cytelix.challenge.ui.subscription.stopSubscriptionScreens
import com.cytelix.challenge.util.WorkoutUtil
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Starts Koin with what the app's module gives the achievements client, the subscription library
 * with its Play Store unpaid, and the achievements as MainApplication does, over a new Room
 * database, for a new user.
 */
class AchievementsFixture(val app: Application) {
    /**
     * A random uid per fixture, so each test's Firestore documents sit under a path no other test
     * uses.
     */
    val uid = UUID.randomUUID().toString()
    val email = "$uid@example.com"
    /**
     * A three-part token: the header and payload JSON are each base64url-encoded without padding
     * or line breaks, joined by ".", and ".sig" is appended as the third part. The payload carries
     * this fixture's uid as `sub` and its e-mail.
     */
    val idToken = listOf("""{"alg":"none"}""", """{"sub":"$uid","email":"$email"}""")
        .joinToString(".", postfix = ".sig") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
    val repository: WorkoutRepository
    val client = ChallengeAchievementClient()
    /**
     * One thread, so blocks passed to `off` run one after another in submission order.
     */
    private val background = Executors.newSingleThreadExecutor()

    init {
        startSubscriptionScreens()
        loadKoinModules(module {
            single { WorkoutUtil(androidContext()) }
            single<WorkoutRepository> { WorkoutRepositoryRoom(androidContext()) }
        })
        // This lookup only works after `loadKoinModules` above, which declares the Room repository
        // this resolves to.
        repository = GlobalContext.get().get()
        Achievements.init(
            app,
            Config.Builder(getAppSource(), client, app.getString(R.string.default_web_client_id))
                .withVisualSettings(VisualSettings(
                    VisualSettings.ProgressViewSettings(VisualSettings.ProgressViewType.WORKOUTS, app.getString(R.string.achievements_progress_view_text)),
                    VisualSettings.ItemsOrganisationType.DEFAULT
                ))
                .enableInitialSyncFeature()
                .build()
        )
    }

    /** A program of [days] days in week 1; the days in [finishedAt] are done at those times. */
    fun program(days: Int, vararg finishedAt: Long) = off {
        // Day N takes `finishedAt[N-1]`. For example, `program(3, t)` gives day 1 status 2 with
        // done date `t.toString()`, and gives days 2 and 3 status 0 with an empty done date. The
        // rows written are read back and returned.
        repository.insertWorkouts(ArrayList((1..days).map { day ->
            val doneDate = finishedAt.getOrNull(day - 1)
            Workout(if (doneDate != null) 2 else 0, 1, day, "10 10 10", doneDate?.toString() ?: "", "", "", "CHALLENGE", 60.0, 0)
        }))
        repository.allWorkouts
    }

    /**
     * Blocks the caller for at most 10 seconds; a timeout or an exception thrown in the block
     * surfaces from `get`.
     */
    fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

    fun history(): CollectionReference = FirebaseFirestore.getInstance().collection("users").document(uid).collection("total_history")

    /**
     * Reads `result` straight off the Task without waiting, so the query must already be complete,
     * for example after `settle`.
     */
    fun stored() = history().get().result.documents

    /**
     * Each object goes to a new auto-id document, all in one batch; the batch Task is returned,
     * not awaited.
     */
    fun save(vararg workouts: Any) = FirebaseFirestore.getInstance().runBatch { batch -> workouts.forEach { batch.set(history().document(), it) } }

    fun stop() {
        Achievements.googleLogout()
        // Runs the main looper so work queued by the logout finishes before the subscription
        // screens go.
        settle()
        stopSubscriptionScreens()
    }
}

/** Runs the main looper (and its clock) until [condition] holds. */
fun settle(timeoutMillis: Long = 30000, condition: () -> Boolean = { true }) {
    // The deadline is wall-clock time, while each pass also advances the looper's own clock by 50
    // ms. With the default condition it returns after one pass; past the deadline `check` throws
    // "timed out".
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
