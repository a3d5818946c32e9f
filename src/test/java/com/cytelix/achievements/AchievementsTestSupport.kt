package com.cytelix.achievements

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.BaseAchievementClient
import com.cytelix.achievements.api.Config
import com.cytelix.achievements.api.VisualSettings
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.challenge.R
import com.cytelix.challenge.achievements.client.AchievementParser
import com.cytelix.challenge.achievements.client.getAppSource
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutUtil
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The app's achievements client as ChallengeAchievementClient makes it (that class waits for the
 * subscription part), over the app's Room database; the subscription is the test's to set.
 */
class TestChallengeClient(private val repository: WorkoutRepository) : BaseAchievementClient<ChallengeWorkout>() {
    var subscribed = false

    override fun fetchAchievements() = repository.allWorkouts
        .filter { it.doneDate.isNotBlank() && (it.status == 2 || it.status == 3) }.map { AchievementParser.parse(it) }

    override fun getProgramSize() = repository.allWorkouts.size

    override fun syncSubscription(completedListener: (hasSubscription: Boolean) -> Unit) = completedListener(subscribed)

    override fun hasSubscription() = subscribed

    override fun showPromoScreen(activity: Activity?, subscriptionRequestCode: Int) {
        activity?.startActivityForResult(Intent(PAYWALL), subscriptionRequestCode)
    }

    companion object {
        const val PAYWALL = "paywall"
    }
}

/** Starts the achievements as MainApplication does, over a new Room database, for a new user. */
class AchievementsFixture(val app: Application) {
    val uid = UUID.randomUUID().toString()
    val email = "$uid@example.com"
    val idToken = listOf("""{"alg":"none"}""", """{"sub":"$uid","email":"$email"}""")
        .joinToString(".", postfix = ".sig") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
    val repository: WorkoutRepository
    val client: TestChallengeClient
    private val background = Executors.newSingleThreadExecutor()

    init {
        startKoin { modules(module { single<Context> { app }; single { WorkoutUtil(get()) }; single { ResourceProvider(get()) } }) }
        repository = WorkoutRepositoryRoom(app)
        client = TestChallengeClient(repository)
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
        repository.insertWorkouts(ArrayList((1..days).map { day ->
            val doneDate = finishedAt.getOrNull(day - 1)
            Workout(if (doneDate != null) 2 else 0, 1, day, "10 10 10", doneDate?.toString() ?: "", "", "", "CHALLENGE", 60.0, 0)
        }))
        repository.allWorkouts
    }

    fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

    fun history(): CollectionReference = FirebaseFirestore.getInstance().collection("users").document(uid).collection("total_history")

    fun stored() = history().get().result.documents

    fun save(vararg workouts: Any) = FirebaseFirestore.getInstance().runBatch { batch -> workouts.forEach { batch.set(history().document(), it) } }

    fun stop() {
        Achievements.googleLogout()
        settle()
        stopKoin()
    }
}

/** Runs the main looper (and its clock) until [condition] holds. */
fun settle(timeoutMillis: Long = 5000, condition: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
