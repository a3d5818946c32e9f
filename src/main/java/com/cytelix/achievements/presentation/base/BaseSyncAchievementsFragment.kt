/*
 * Turns the shared sync state into hooks: STARTED calls onSyncStarted, and DONE checks login to
 * call onUserReady or onUserNotReady. Other states are ignored.
 */
package com.cytelix.achievements.presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.cytelix.achievements.presentation.AchievementsSyncViewModel

abstract class BaseSyncAchievementsFragment : BaseAchievementsRemoverFragment() {

    /**
     * Scoped to the activity, so every fragment in it shares one sync state.
     */
    private val achievementsSyncViewModel: AchievementsSyncViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        achievementsSyncViewModel.achievementsSyncStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                AchievementsSyncViewModel.AchievementsSyncState.STARTED -> {
                    onSyncStarted()
                }
                AchievementsSyncViewModel.AchievementsSyncState.DONE -> {
                    if (loginViewModel.checkLogged()) {
                        onUserReady()
                    } else {
                        onUserNotReady()
                    }
                }
                else -> {
                    //DoNothing
                }
            }
        }
    }

    abstract fun onSyncStarted()
}
