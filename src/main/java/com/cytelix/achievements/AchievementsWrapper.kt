package com.cytelix.achievements

import com.cytelix.achievements.domain.Account

/**
 * The module's reaction to a completed Google login, for the screens' login flow.
 */
object AchievementsWrapper {
    fun onGoogleLoginSuccessfully() = Account.onGoogleLoginSuccessfully()
}
