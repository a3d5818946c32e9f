/*
 * Shows the achievements screen after the inherited Google login flow runs, and builds the tabs
 * and navigation graph from the configured app type. The two tabs drive a navigation controller,
 * and the static currentPage keeps the chosen tab across onPause and onResume. The header sync
 * control runs in this order: a click disables it and asks for confirmation, and confirming starts
 * the view model's sync. The view model's STARTED and DONE states then animate the control and
 * later re-enable it. Login callbacks show or hide the sync and logged-in header groups.
 */
package com.cytelix.achievements.presentation

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.cytelix.achievements.R
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.databinding.AchievementsHeaderBinding
import com.cytelix.achievements.databinding.ActivityAchievementsBinding
import com.cytelix.achievements.domain.FeatureChecker
import com.cytelix.achievements.presentation.login.GoogleLoginActivity
import timber.log.Timber

class AchievementsActivity : GoogleLoginActivity() {

    companion object {
        /**
         * Request code checked in onActivityResult to tell the subscription purchase result apart
         * from other results.
         */
        const val SUBSCRIPTION_REQUEST_CODE = 1
        /**
         * Companion-level, so it is shared by all instances and outlives a recreated activity
         * while the process lives, unlike instance state.
         */
        var currentPage = 0
    }

    private lateinit var binding: ActivityAchievementsBinding

    private val achievementsSyncViewModel: AchievementsSyncViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAchievementsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Observers are registered before login starts so that no sync state change on the
        // LiveData is missed.
        initObservers()

        loginUser()

        // The navigation graph must be set before the tab listener can navigate, because
        // navigate() needs a graph on the controller.
        setupNavigationGraph()
        addTabLayoutListener()
        setFirstTabTitle()

        // close screen
        binding.header.ivClose.setOnClickListener { closeScreen() }

        // logout user
        binding.header.tvLoggedIn.setOnClickListener { displayLogoutDialog() }

        // sync achievements
        binding.header.ivSync.setOnClickListener { onSyncAchievementsClicked() }
        binding.header.tvSync.setOnClickListener { onSyncAchievementsClicked() }
    }

    /**
     * closeScreen() runs after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeScreen()
    }

    /**
     * Login success shows the logged-in group, and shows the sync group only when the feature
     * check passes.
     */
    override fun onUserReady() {
        super.onUserReady()

        showSyncAchievementsGroup()
        showLoggedInGroup()
    }

    /**
     * Both header groups are hidden here, whatever the feature flag says.
     */
    override fun onUserNotReady() {
        super.onUserNotReady()
        binding.header.groupSync.visibility = View.GONE
        hideLoggedInGroup()
    }

    override fun onResume() {
        super.onResume()
        // restore the previously selected tab
        binding.tabLayout.getTabAt(currentPage)?.also {
            // If the stored tab is already selected, TabLayout reports a reselection, which only
            // logs, so no extra navigation happens. An out-of-range index gives null and is
            // skipped.
            binding.tabLayout.selectTab(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // remember the selected tab
        currentPage = binding.tabLayout.selectedTabPosition
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled purchase, or any other request code, leaves login and subscription state
        // unchanged.
        if (requestCode == SUBSCRIPTION_REQUEST_CODE && resultCode == RESULT_OK) {
            loginViewModel.subscriptionCreated()
            AchievementsInterceptorProxy.onPurchaseFlowCompleted(this)
        }
    }

    private fun setupNavigationGraph() {
        // Used as an expression, this when must cover every AppType, so a new enum value fails to
        // compile until it gets a graph.
        val navigationGraphId = when (Achievements.config.appSource.type) {
            AppType.RUNS -> R.navigation.navigation_achievements_runs
            AppType.CHALLENGE -> R.navigation.navigation_achievements_challenge
            AppType.SEVEN_MINUTES -> R.navigation.navigation_achievements_seven_minutes
            AppType.RUNSPACE -> R.navigation.navigation_achievements_runspace
        }

        // The cast throws if the container is missing or is not a NavHostFragment.
        val navFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        navFragment.navController.setGraph(navigationGraphId)
    }

    private fun addTabLayoutListener() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                Timber.d("TabLayout reselected, tab= $tab")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                Timber.d("TabLayout unselected, tab= $tab")
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                Timber.d("TabLayout selected, tab= $tab")
                // Stored here as well as in onPause, so the last selected tab is kept even if the
                // pause-time read differs.
                currentPage = tab.position
                // Only positions 0 and 1 navigate; any other tab index only updates currentPage.
                when (tab.position) {
                    0 -> {
                        when (Achievements.config.appSource.type) {
                            AppType.RUNS -> navigate(R.id.currentRunWorkoutAchievementsFragment)
                            AppType.CHALLENGE -> navigate(R.id.currentChallengeWorkoutAchievementsFragment)
                            AppType.SEVEN_MINUTES -> navigate(R.id.currentSevenMinutesWorkoutAchievementsFragment)
                            AppType.RUNSPACE -> navigate(R.id.currentRunspaceWorkoutAchievementsFragment)
                        }
                    }
                    1 -> navigate(R.id.totalHistoryFragment)
                }
            }
        })
    }

    /**
     * Resolves the controller through the container view, so it relies on the graph set in
     * setupNavigationGraph.
     */
    private fun navigate(destinationId: Int) {
        binding.fragmentContainerView.findNavController().navigate(destinationId)
    }

    private fun showSyncAchievementsGroup() {
        // When the reset feature is off, the group keeps whatever visibility it already had.
        if (FeatureChecker.isResetFeatureEnabled()) {
            binding.header.groupSync.visibility = View.VISIBLE
        }
    }

    private fun showLoggedInGroup() {
        binding.header.groupLoggedIn.visibility = View.VISIBLE
    }

    private fun hideLoggedInGroup() {
        binding.header.groupLoggedIn.visibility = View.GONE
    }

    /**
     * Runs and runspace share the runs title, and challenge and seven-minutes share the workouts
     * title. Only tab 0 is renamed.
     */
    private fun setFirstTabTitle() {
        when (Achievements.config.appSource.type) {
            AppType.RUNS,
            AppType.RUNSPACE -> binding.tabLayout.getTabAt(0)
                    ?.setText(getString(R.string.tab_layout_title_runs))
            AppType.CHALLENGE,
            AppType.SEVEN_MINUTES -> binding.tabLayout.getTabAt(0)
                    ?.setText(getString(R.string.tab_layout_title_workouts))
        }
    }

    private fun initObservers() {
        // Any state other than STARTED or DONE is only logged, and the header stays as it is.
        achievementsSyncViewModel.achievementsSyncStateLiveData.observe(this) { state ->
            when (state) {
                AchievementsSyncViewModel.AchievementsSyncState.STARTED -> onSyncStarted(binding.header)
                AchievementsSyncViewModel.AchievementsSyncState.DONE -> {
                    displaySyncDoneDialog()
                    onSyncDone(binding.header)
                }
                else -> Timber.i("No state set.")
            }
        }
    }

    private fun onSyncStarted(header: AchievementsHeaderBinding) {
        val rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_sync)
        // An infinite repeat keeps the icon spinning until onSyncDone clears the animation.
        rotate.repeatCount = Animation.INFINITE
        header.ivSync.startAnimation(rotate)
        header.tvSync.setTextColor(getTextColor(R.color.sync_achievements_transparent_color))
    }

    /**
     * Shared by the DONE state and the dialog's cancel button, so the controls disabled on click
     * are always turned back on.
     */
    private fun onSyncDone(header: AchievementsHeaderBinding) {
        header.ivSync.isEnabled = true
        header.ivSync.clearAnimation()
        header.tvSync.isEnabled = true
        header.tvSync.setTextColor(Color.WHITE)
    }

    /**
     * Disabling both views first blocks a second confirmation dialog from repeated taps.
     */
    private fun onSyncAchievementsClicked() {
        binding.header.ivSync.isEnabled = false
        binding.header.tvSync.isEnabled = false
        displayStartSyncDialog()
    }

    /**
     * Below API 23 the older Resources lookup is used; from 23 on, ContextCompat resolves the
     * colour.
     */
    private fun getTextColor(colorId: Int): Int {
        return if (Build.VERSION.SDK_INT >= 23) ContextCompat.getColor(this, colorId)
        else resources.getColor(colorId)
    }

    private fun displayStartSyncDialog() {
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(getText(R.string.achievements_sync_title_warning))
            setMessage(getText(R.string.achievements_sync_message))
            // A non-cancelable dialog forces a choice. Dismissing it any other way would skip
            // onSyncDone and leave the controls disabled.
            setCancelable(false)
            setPositiveButton(getText(R.string.achievements_sync_ok)) { _, _ ->
                achievementsSyncViewModel.syncAchievements()
            }
            setNegativeButton(getText(R.string.achievements_cancel)) { _, _ -> onSyncDone(binding.header) }
            create()
            show()
        }
    }

    /**
     * Shown when the DONE state arrives; its OK button only closes the dialog.
     */
    private fun displaySyncDoneDialog() {
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(getText(R.string.achievements_sync_title_done))
            setMessage(getText(R.string.achievements_sync_done_message))
            setCancelable(false)
            setPositiveButton(getText(R.string.text_ok)) { _, _ -> }
            create()
            show()
        }
    }

    /**
     * Hands RESULT_OK with an empty Intent back to the caller before closing.
     */
    fun finishWithSuccess() {
        setResult(RESULT_OK, Intent())
        finish()
    }


}
