/*
 * Forwards the app's calls to the domain layer. init keeps the config and its client and
 * configures the client with the context. startAchievementsScreen opens the achievements activity,
 * createAchievement hands a workout and an optional listener to AchievementCreator, and the Google
 * calls go to Account.
 */
package com.cytelix.achievements.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cytelix.achievements.domain.Account
import com.cytelix.achievements.domain.AchievementCreator
import com.cytelix.achievements.domain.AchievementsCleaner
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.AchievementsActivity

/**
 * The module's entry point. init must run first, once per process, from the application: every
 * other call reads the config and the client it keeps.
 */
object Achievements {

    lateinit var config: Config
        private set

    /**
     * Because this is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var achievementClient: BaseAchievementClient<*>
        private set

    fun init(context: Context, config: Config) {
        this.config = config
        achievementClient = config.achievementClient
        // The client is set up with the context before AchievementsCleaner is given it.
        achievementClient.configure(context)
        AchievementsCleaner.addCleaner(achievementClient)
    }

    fun startAchievementsScreen(activity: Activity) {
        activity.startActivity(Intent(activity, AchievementsActivity::class.java))
    }

    fun <T : Workout> createAchievement(workout: T, listener: AchievementsListener? = null) {
        AchievementCreator.createAchievement(workout, listener)
    }

    fun setupGoogleLogin(idToken: String) {
        Account.setupGoogleLogin(idToken)
    }

    fun googleLogout() {
        Account.googleLogout()
    }
}
