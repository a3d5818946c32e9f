/*
 * Plugs this app's workouts and subscription state into the shared achievement client.
 * Achievements are read from every workout in WorkoutRepository, then filtered and converted
 * through AchievementParser. The program size counts all workouts without that filter.
 * hasSubscription reads AppSubscriptionStateProvider, and syncSubscription refreshes that provider
 * after restoring purchases for the signed-in Firebase user.
 */
package com.cytelix.challenge.achievements.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.cytelix.achievements.api.BaseAchievementClient
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.notification.NotificationTopicManager
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionActivity
import com.cytelix.challenge.ui.subscription.SubscriptionState
import com.cytelix.subscription.SubscriptionManager
import org.koin.core.KoinComponent
import org.koin.core.inject

class ChallengeAchievementClient : BaseAchievementClient<ChallengeWorkout>(), KoinComponent {
    override fun fetchAchievements(): List<ChallengeWorkout> {
        // Only workouts with a done date and status 2 or 3 count as achievements
        return fetchAllAchievements().filter { it.doneDate.isNotBlank() && (it.status == 2 || it.status == 3) }.map { AchievementParser.parse(it) }
    }

    /**
     * Counts every stored workout, including those that fetchAchievements filters out.
     */
    override fun getProgramSize(): Int {
        return fetchAllAchievements().size
    }

    override fun syncSubscription(completedListener: (hasSubscription: Boolean) -> Unit) {
        val context: Context by inject()
        // The uid is null when no Firebase user is signed in.
        SubscriptionManager.restoreSubs(context, FirebaseAuth.getInstance().currentUser?.uid) { ownedProducts ->
            val userSettings: UserSettings by inject()
            // The provider is updated before the listener runs, so a listener that calls
            // hasSubscription already sees the new state.
            AppSubscriptionStateProvider.updateState(SubscriptionState(ownedProducts.isNotEmpty()))
            completedListener.invoke(ownedProducts.isNotEmpty())
            // Uses the same ownership test to pick the topic: one or more owned products selects
            // the subscribed-user topic, and none selects the new-user topic.
            if (ownedProducts.isNotEmpty()) {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)
            } else {
                NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)
            }
        }
    }

    override fun hasSubscription(): Boolean {
        return AppSubscriptionStateProvider.hasSubscription()
    }

    override fun showPromoScreen(activity: Activity?, subscriptionRequestCode: Int) {
        // Does nothing when activity is null. Otherwise the result returns to that activity under
        // subscriptionRequestCode.
        activity?.startActivityForResult(Intent(activity, SubscriptionActivity::class.java), subscriptionRequestCode)
    }

    private fun fetchAllAchievements(): List<Workout> {
        val workoutRepository: WorkoutRepository  by inject()
        return workoutRepository.allWorkouts
    }
}
