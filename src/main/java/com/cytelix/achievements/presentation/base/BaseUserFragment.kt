/*
 * Turns the login state in the activity-shared LoginViewModel into onUserReady or onUserNotReady
 * calls for subclasses. It calls subscriptionSynchronized whenever the subscription value changes,
 * and again on each resume while the achievement client reports a subscription. Both observers are
 * bound to the view lifecycle, so they are dropped when the view is destroyed.
 */
package com.cytelix.achievements.presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.presentation.AchievementsActivity
import com.cytelix.achievements.presentation.login.LoginViewModel
import timber.log.Timber

abstract class BaseUserFragment : BaseLifecycleLoggerFragment() {
    /**
     * Scoped to the hosting activity, so every fragment in that activity shares one login state.
     */
    protected val loginViewModel: LoginViewModel by activityViewModels<LoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginViewModel.userReady.observe(viewLifecycleOwner, { userReady ->
            if (userReady) {
                Timber.i("User is ready.")
                onUserReady()
            } else {
                onUserNotReady()
            }
        })

        loginViewModel.subscription.observe(viewLifecycleOwner, {
            subscriptionSynchronized()
        })
    }

    override fun onResume() {
        super.onResume()

        // This can repeat a call the subscription observer already made, so subclasses should make
        // subscriptionSynchronized safe to run more than once.
        if (Achievements.achievementClient.hasSubscription())
            subscriptionSynchronized()
    }

    fun onLoginRequested() {
        if (activity is AchievementsActivity) {
            (activity as AchievementsActivity).onLoginRequested()
        }
    }

    fun showPromoScreen() {
        Achievements.achievementClient.showPromoScreen(activity, 1)
    }

    abstract fun subscriptionSynchronized()
    abstract fun onUserNotReady()
    abstract fun onUserReady()
}
