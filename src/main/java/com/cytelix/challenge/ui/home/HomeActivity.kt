/*
 * Runs the home screen: a navigation host for the workout fragments, a side menu that slides the
 * content aside, a banner ad, a music player toggle, and links to social pages and the
 * subscription screen. It is the View for a Koin-injected presenter that supplies the menu items
 * and handles their clicks. onCreate wires the listeners and observers, then either shows the tips
 * screen or starts the subscription sync and the promo-holiday check.
 * presenter.checkSelectedWorkout is held back until both wasCommunityHighlightsChecked and
 * wasPromoHolidayChecked are true, whichever order their callbacks arrive in. Menu state lives in
 * the companion flags isMenuOpen and openMenu, which the navigation listener, the menu button and
 * onBackPressed read and write together.
 */
package com.cytelix.challenge.ui.home

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.presentation.AchievementsInterceptor
import com.cytelix.achievements.presentation.AchievementsInterceptorProxy
import com.cytelix.challenge.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.databinding.ActivityHomeBinding
import com.cytelix.challenge.faq.FaqActivity
import com.cytelix.challenge.flurry.FlurryEventManager
import com.cytelix.challenge.notification.NotificationPermissionManager
import com.cytelix.challenge.promoholiday.APP_CONFIG_ROOT_KEY
import com.cytelix.challenge.rater.AppRateEvent
import com.cytelix.challenge.rater.ExerciseEventWrapper
import com.cytelix.challenge.rater.RateNavigationStateManager
import com.cytelix.challenge.reminder.presentation.ReminderFragment
import com.cytelix.challenge.tips.TipsScreenActivity
import com.cytelix.challenge.ui.base.BaseMvpActivity
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementFragment
import com.cytelix.challenge.ui.dashboard.DashboardFragment
import com.cytelix.challenge.ui.finish.FinishWorkoutFragment
import com.cytelix.challenge.ui.fitnessplans.FitnessPlansActivity
import com.cytelix.challenge.ui.forum.ForumFragment
import com.cytelix.challenge.ui.help.HelpFragment
import com.cytelix.challenge.ui.howto.HowToFragment
import com.cytelix.challenge.ui.howtonegative.HowToNegativeFragment
import com.cytelix.challenge.ui.myawards.MyAwardsFragment
import com.cytelix.challenge.ui.settings.SettingsFragment
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.BaseSubscriptionActivity
import com.cytelix.challenge.ui.subscription.SubscriptionActivity
import com.cytelix.challenge.ui.subscription.authentication.AuthenticationManager
import com.cytelix.challenge.ui.workout.WorkoutActiveStateManager
import com.cytelix.challenge.ui.workout.WorkoutFragment
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener
import com.cytelix.challenge.util.settings.SimpleSettingsViewModel
import com.cytelix.rateme.AppRater
import com.cytelix.rateme.AppRaterEventInterceptor
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.api.CytelixMusic
import com.cytelix.rmr.api.CytelixMusicApi
import com.cytelix.rmr.api.CytelixMusicPlayerAction
import com.cytelix.rmr.domain.entities.PlayerVisibility
import com.cytelix.subscription.promotions.BannerPromoHolidayUpdater
import com.cytelix.subscription.promotions.DefaultSubsConfigParser
import com.cytelix.subscription.promotions.PromoHolidayDialogFragment
import java.util.ArrayList
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HomeActivity :
    BaseMvpActivity<HomeContract.Presenter>(),
    HomeContract.View {

    private val TAG = HomeActivity::class.java.canonicalName

    /**
     * The activity is passed to Koin as a parameter, so the presenter can call back into the View
     * methods below.
     */
    override val presenter: HomeContract.Presenter by inject { parametersOf(this) }

    private val authenticationManager: AuthenticationManager by inject()

    private val cytelixMusicApi: CytelixMusicApi by inject()

    /**
     * Set only while a dialog from showMessage is on screen, so a second message is dropped
     * instead of stacking another dialog; either dialog button clears it.
     */
    private var isShowingAlertDialog = false

    private var alertDialog: AlertDialog? = null

    private lateinit var binding: ActivityHomeBinding

    /**
     * Compared with the request code in onActivityResult to pass the sign-in result to
     * authenticationManager.
     */
    private val RC_GOOGLE_SIGN_IN: Int = 1
    /**
     * Set once the tips step is done or skipped.
     */
    private var wasCommunityHighlightsChecked = false
    /**
     * Set once the promo-holiday check has reported back, or once the sync found a subscription.
     */
    private var wasPromoHolidayChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the display awake for as long as this activity is in the foreground, including
        // during a workout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Log.i(TAG, "Home started")
        // The menu items come back through showSettingsMenuItems.
        presenter?.getSettingsListItems()
        presenter?.checkIfFirstOpening(NotificationPermissionManager.isNotificationEnabled(this))
        setClickListeners()
        addFragmentChangedListener()
        observeSubscriptionState()
        observePlayerVisibilityState()
        setupRate()
        // savedInstanceState is null only on a fresh launch, so AppOpening is not sent again when
        // the activity is recreated, for example after a rotation.
        if (savedInstanceState == null) {
            sendRateEvent(AppRateEvent.AppOpening)
        }
        // In the tips branch the sync runs later, from promoBannerResultLauncher, after
        // TipsScreenActivity returns. Here it runs at once, but only for users who have no
        // subscription and are past their first opening.
        if (userSettings.shouldShowTipsScreen() == true) {
            showTipsScreen()
        } else {
            wasCommunityHighlightsChecked = true
            checkSelectedWorkout()
            if (!AppSubscriptionStateProvider.hasSubscription() && !userSettings.isFirstOpening()) {
                // With no subscription the promo check runs with checkIfAlreadyDisplayed false, so
                // it is not skipped even if the banner was shown before. Finding a subscription
                // marks the promo step done directly.
                initialSyncSubscription(
                    noSubscriptionDetected = { showPromoHolidayBanner(false) },
                    subscriptionDetected = {
                        wasPromoHolidayChecked = true
                        checkSelectedWorkout()
                    },
                )
            }
        }
    }

    private fun setupRate() {
        // Both gate flags are still false when onCreate reaches this point, so this call does
        // nothing until a later caller sets them.
        checkSelectedWorkout()
        RateNavigationStateManager.getRateNavigationState().observe(
            this
        ) {
            // A FinishWorkout event goes out only when the state equals -2 and
            // RateNavigationStateManager holds a finished workout.
            if (it == -2) {
                RateNavigationStateManager.finishedWorkout?.let { workout ->
                    sendRateEvent(AppRateEvent.FinishWorkout(workout))
                }
            }
        }
    }

    private fun checkSelectedWorkout() {
        // Both startup steps must have finished. For example, if the tips step is done but the
        // promo callback has not arrived, the presenter is not called yet.
        if (wasCommunityHighlightsChecked && wasPromoHolidayChecked) {
            presenter?.checkSelectedWorkout()
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause and resume lifecycle to AppRater.
        AppRater.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppRater.onResume()
    }

    private fun observeSubscriptionState() {
        // Runs on every subscription state emission. An inactive state asks for the promo banner
        // with checkIfAlreadyDisplayed true, so it stays hidden if the updater reports it was
        // already shown. The ad view and the promo menu item are refreshed in either case.
        AppSubscriptionStateProvider.subscriptionState.observe(this) {
            if (!it.isActive()) {
                showPromoHolidayBanner(true)
            }
            setupBannerAdView()
            setupPromoItem()
        }
    }

    private fun setClickListeners() {
        binding.contentHome.musicImageView.setOnClickListener {
            onMusicIconClicked()
        }
        binding.contentHome.menuImageView.setOnClickListener {
            // On the awards screen the menu button acts as back instead of opening the menu.
            if (getCurrentFragment() is MyAwardsFragment) {
                onBackPressed()
            } else {
                openMenu()
            }
        }
        binding.contentHome.menuOverlay.setOnClickListener {
            closeMenu()
        }
        binding.homeMenu.facebookLogo.setOnClickListener {
            openFacebook(CYTELIX_FITNESS_FACEBOOK_WEB_URL)
        }
        binding.homeMenu.twitterLogo.setOnClickListener {
            openTwitter(CYTELIX_FITNESS_TWITTER_URL)
        }
        binding.homeMenu.instagramLogo.setOnClickListener {
            openInstagram(CYTELIX_FITNESS_INSTAGRAM_URL)
        }
    }

    private fun getCurrentFragment(): Fragment? {
        // Returns the first child of the NavHostFragment's child fragment manager, which is the
        // fragment the host is showing.
        return supportFragmentManager.findFragmentById(R.id.homeFragmentContainer)?.run { childFragmentManager?.run { fragments[0] } }
    }

    private fun setupPromoItem() {
        val hasSubscription = AppSubscriptionStateProvider.hasSubscription()
        if (hasSubscription) {
            binding.homeMenu.promoItem.root.visibility = View.GONE
        } else {
            binding.homeMenu.promoItem.root.visibility = View.VISIBLE
        }
        // Taps are ignored while the menu is closed. Request code 1 makes onActivityResult show
        // the confirmation dialog on RESULT_OK.
        binding.homeMenu.promoItem.root.setOnClickListener {
            if (isMenuOpen) {
                startActivityForResult(Intent(this, SubscriptionActivity::class.java), 1)
            }
        }
    }

    /**
     * isNavigationChanged is true when back navigation reopens the menu. The music player then
     * follows the screen-closed path instead of the menu-opening path.
     */
    private fun openMenu(isNavigationChanged: Boolean = false) {
        isMenuOpen = true
        // Slides the whole content layer right by 80% of the screen width, uncovering the drawer.
        // The overlay made visible next catches taps that close the menu.
        binding.contentHome.root.animate().translationX(getTranslationDistance())
        binding.contentHome.menuOverlay.visibility = View.VISIBLE
        if (!isNavigationChanged) {
            handleRmrMusicStatePlayerOnMenuOpening(getTranslationDistance())
        } else {
            handleRmrMusicPlayerStateOnScreenClosed()
        }
    }

    private fun closeMenu(isNavigationChanged: Boolean = false) {
        isMenuOpen = false
        // Returns the content layer to its resting position.
        binding.contentHome.root.animate().translationX(0f).setListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )

        // isNavigationChanged is true when a destination change closes the menu, so the player
        // follows the screen-opened path.
        if (!isNavigationChanged) {
            handleRmrMusicPlayerStateOnMenuClosing(getTranslationDistance())
        } else {
            handleRmrMusicPlayerStateOnScreenOpened()
        }
        binding.contentHome.menuOverlay.visibility = View.GONE
    }

    private fun getTranslationDistance(): Float {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // For example, a display 1080 px wide gives 864f.
        return (metrics.widthPixels * 0.8f)
    }

    private fun showTipsScreen() {
        // These conditions are checked again here. If any of them fails, no tips screen is
        // launched, but the tips step is still marked done below.
        if (userSettings.shouldShowTipsScreen() && userSettings.isTipsStartupScreenAllowed() && userSettings.isFirstOpening() != true) {
            // Cancels any pending rate prompt so it does not appear over the tips screen. The
            // shown time is then stored in the user settings.
            sendRateEvent(AppRateEvent.CancelRate)
            userSettings.setTipsScreenShownDate(System.currentTimeMillis())
            FlurryEventManager.logEvent(FlurryEventManager.FLURRY_LOG_EVENT_SHOW_TIP_SCREEN)
            val intent = Intent(this, TipsScreenActivity::class.java)
            promoBannerResultLauncher.launch(intent)
        }
        wasCommunityHighlightsChecked = true
        checkSelectedWorkout()
    }

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * requires registration before the activity starts. The result itself is ignored; returning
     * from the tips screen only starts the subscription sync.
     */
    private val promoBannerResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        initialSyncSubscription(
            noSubscriptionDetected = { showPromoHolidayBanner(false) },
            subscriptionDetected = {
                wasPromoHolidayChecked = true
                checkSelectedWorkout()
            },
        )
    }

    private fun setupBannerAdView() {
        // Called on every subscription state emission. The ad is shown and loaded only for users
        // without a subscription, and hidden otherwise.
        MobileAds.initialize(this) {}
        val request = AdRequest.Builder().build()
        val hasSubscription = AppSubscriptionStateProvider.hasSubscription()
        if (!hasSubscription) {
            binding.contentHome.homeAdView.visibility = View.VISIBLE
            binding.contentHome.homeAdView.loadAd(request)
        } else {
            binding.contentHome.homeAdView.visibility = View.GONE
        }
    }

    override fun signIn() {
        // Delegates to the inherited restore flow, passing true.
        restoreSubscriptionWithLogin(true)
    }

    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            NotificationPermissionManager.showNotificationsBlockedWarning(this)
        }
    }

    private fun showNotificationEnabledPopup() {
        // The permission is requested only while notifications are disabled.
        if (!NotificationPermissionManager.PushNotificationManager.isNotificationEnabled(this)) {
            NotificationPermissionManager.launchPermission(notificationPermissionLauncher, this)
        }
    }

    override fun signOut() {
        signOut(resourceProvider.getString(R.string.text_subscription_sharing))
    }

    private fun addFragmentChangedListener() {
        // The cast assumes the container holds a NavHostFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.homeFragmentContainer) as NavHostFragment
        fragment.navController.addOnDestinationChangedListener { _, navDestination, _ ->
            if (isMenuOpen) {
                closeMenu(true)
            }
            // The cast assumes every destination in the graph is a fragment destination.
            val destination = navDestination as FragmentNavigator.Destination
            val destinationName = destination.className
            // Each branch calls showMenu or hideMenu, which set a default for openMenu, and may
            // then override it. For example, the Forum and Settings screens keep true from
            // hideMenu, so back from them reopens the menu, while HowTo sets false, so it does
            // not. The dashboard uses the light icons, and the workout and finish screens use the
            // dark ones.
            if (destinationName == DashboardFragment::class.java.name) {
                showMenu()
                binding.contentHome.menuImageView.setImageResource(R.drawable.ic_menu)
                binding.contentHome.musicImageView.setImageResource(R.drawable.ic_music)
                // Runs each time the dashboard is reached, so the sign-in and notification prompts
                // are checked again after every return.
                showSignInDialog()
                showNotificationEnabledPopup()
            } else if (destinationName == WorkoutFragment::class.java.name) {
                showMenu()
                binding.contentHome.menuImageView.setImageResource(R.drawable.ic_menu_black)
                binding.contentHome.musicImageView.setImageResource(R.drawable.ic_music_black)
            } else if (destinationName == FinishWorkoutFragment::class.java.name) {
                showMenu()
                binding.contentHome.menuImageView.setImageResource(R.drawable.ic_menu_black)
                binding.contentHome.musicImageView.setImageResource(R.drawable.ic_music_black)
            } else if (destinationName == MyAwardsFragment::class.java.name) {
                showMenu()
                // Makes back from the awards screen go through the menu-reopening branch of
                // onBackPressed.
                openMenu = true
                binding.contentHome.menuImageView.setImageResource(R.drawable.ic_menu)
                binding.contentHome.musicImageView.setImageResource(R.drawable.ic_music)
            } else if (destinationName == ForumFragment::class.java.name) {
                hideMenu()
            } else if (destinationName == HowToFragment::class.java.name) {
                hideMenu()
                openMenu = false
            } else if (destinationName == HowToNegativeFragment::class.java.name) {
                hideMenu()
                openMenu = false
            } else if (destinationName == ConsentManagementFragment::class.java.name) {
                hideMenu()
                openMenu = false
                // This flag and wasHelpScreenShowed let showSignInDialog run on a first opening.
                wasConsentScreenShowed = true
            } else if (destinationName == SettingsFragment::class.java.name) {
                hideMenu()
            } else if (destinationName == HelpFragment::class.java.name) {
                hideMenu()
                openMenu = false
                wasHelpScreenShowed = true
            } else if (destinationName == ReminderFragment::class.java.name) {
                hideMenu()
                openMenu = false
            }
        }
    }

    private fun hideMenu() {
        binding.contentHome.menuImageView.visibility = View.GONE
        binding.contentHome.musicImageView.visibility = View.GONE
        binding.homeMenu.root.visibility = View.GONE
        binding.border.visibility = View.GONE
        // Default after hiding: back reopens the menu unless the caller overrides it.
        openMenu = true
    }

    private fun showMenu() {
        binding.contentHome.menuImageView.visibility = View.VISIBLE
        binding.contentHome.musicImageView.visibility = View.VISIBLE
        binding.homeMenu.root.visibility = View.VISIBLE
        binding.border.visibility = View.VISIBLE
        // Default after showing: back behaves normally.
        openMenu = false
    }

    private var wasConsentScreenShowed = false
    private var wasHelpScreenShowed = false
    private var wasSignInDialogShowed = false

    private fun showSignInDialog() {
        // Runs only on a first opening, after the consent or help screen has been seen, and only
        // once per activity instance.
        if (userSettings.isFirstOpening() && (wasConsentScreenShowed || wasHelpScreenShowed) && wasSignInDialogShowed.not()) {
            wasSignInDialogShowed = true
            signIn()
        }
    }

    override fun onDestroy() {
        // The mix player is closed before the activity is torn down.
        applicationContext?.also {
            cytelixMusicApi.mixPlayerApi.closeMixPlayer()
        }
        super.onDestroy()
    }

    private fun handleRmrMusicStatePlayerOnMenuOpening(translationDistance: Float) {
        // CytelixMusic decides whether the player should react to the menu opening. If so, it is
        // hidden with an animation across the menu's slide distance.
        if (CytelixMusic.checkPlayerVisibilityAction(CytelixMusicPlayerAction.MENU_OPENED)) {
            cytelixMusicApi.mixPlayerApi.hideMixPlayerWithAnimation(translationDistance)
        }
    }

    private fun handleRmrMusicPlayerStateOnMenuClosing(translationDistance: Float) {
        if (CytelixMusic.checkPlayerVisibilityAction(CytelixMusicPlayerAction.MENU_CLOSED)) {
            cytelixMusicApi.mixPlayerApi.showMixPlayerWithAnimation(translationDistance)
        }
    }

    private fun handleRmrMusicPlayerStateOnScreenClosed() {
        if (CytelixMusic.checkPlayerVisibilityAction(CytelixMusicPlayerAction.TIPS_SCREEN_CLOSED)) {
            // For example, a 1080 px display passes -864f and 216f, the width left uncovered by
            // the menu.
            cytelixMusicApi.mixPlayerApi.showPartiallyHiddenPlayerWithAnimation(-getTranslationDistance(), getDeviceWidth() - getTranslationDistance())
        }
    }

    private fun handleRmrMusicPlayerStateOnScreenOpened() {
        if (CytelixMusic.checkPlayerVisibilityAction(CytelixMusicPlayerAction.TIPS_SCREEN_OPENED)) {
            // Both offsets are the full screen width, in opposite directions.
            cytelixMusicApi.mixPlayerApi.hidePartiallyHiddenPlayerWithAnimation(-getDeviceWidth(), getDeviceWidth())
        }
    }

    override fun showSettingsMenuItems(items: ArrayList<SimpleSettingsViewModel>) {
        // The drawer lists the presenter's items vertically. Clicks reach the presenter only while
        // the menu is open.
        binding.homeMenu.drawerMenuRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = SettingsRecyclerViewAdapter(items) { action, position ->
            if (isMenuOpen) {
                presenter?.eventListener(action, position)
            }
        }
        binding.homeMenu.drawerMenuRecyclerView.adapter = adapter
    }

    private lateinit var adapter: SettingsRecyclerViewAdapter

    override fun openMyAwards() {
        // RateNavigationStateManager is told of the screen change before the navigation happens.
        RateNavigationStateManager.onFragmentChanged()
        navigate(R.id.myAwardsFragment, false)
    }

    override fun openFacebook(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK opens the external app in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Tries the Facebook app link first. If no activity resolves it, the same intent is
        // retried with the web address passed in.
        intent.data = Uri.parse(CYTELIX_FITNESS_FACEBOOK_APP_URL)
        if (!showActivity(intent)) {
            intent.data = Uri.parse(uri)
            showActivity(intent)
        }
    }

    override fun openTwitter(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(uri)
        showActivity(intent)
    }

    override fun openInstagram(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(uri)
        showActivity(intent)
    }

    override fun openGooglePlay(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(uri)
        showActivity(intent)
    }

    override fun openMoreApps() {
        // The SUBSCRIPTION_RESULT request code makes onActivityResult show the confirmation dialog
        // when the plans screen returns RESULT_OK.
        startActivityForResult(Intent(this, FitnessPlansActivity::class.java), FitnessPlansActivity.SUBSCRIPTION_RESULT)
    }

    override fun openForum() {
        RateNavigationStateManager.onFragmentChanged()
        navigate(R.id.forumFragment, false)
    }

    override fun openSettings() {
        RateNavigationStateManager.onFragmentChanged()
        navigate(R.id.settingsFragment, false)
    }

    override fun openFaq() {
        startActivity(Intent(this, FaqActivity::class.java))
    }

    override fun openConsent() {
        navigate(R.id.consentManagementFragment, false)
    }

    /**
     * resolveActivity is checked before starting, so an unhandled intent returns false instead of
     * throwing ActivityNotFoundException.
     */
    private fun showActivity(intent: Intent): Boolean = if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
        true
    } else {
        false
    }

    override fun openIntro() {
        // Opens the intro help only when the dashboard is on screen or the host has no child
        // fragment yet. A missing host does nothing.
        val fragment = (supportFragmentManager.findFragmentById(R.id.homeFragmentContainer) as? NavHostFragment)
        if (fragment != null) {
            if (fragment.childFragmentManager.fragments.isNotEmpty()) {
                if (fragment.childFragmentManager.fragments[0] is DashboardFragment) {
                    openHelpFragment()
                }
            } else {
                openHelpFragment()
            }
        }
    }

    private fun openHelpFragment() {
        val bundle = Bundle()
        bundle.putBoolean(HelpFragment.isIntro, true)
        // Uses the dashboard-to-help action and marks the help screen as an intro through the
        // isIntro argument.
        findNavController(R.id.homeFragmentContainer).navigate(R.id.action_dashboardFragment_to_helpFragment, bundle)
    }

    override fun openAchievements() {
        Achievements.startAchievementsScreen(this)
        // One-shot interceptor: after the first completed purchase flow it shows the confirmation
        // on the achievements activity, if the subscription is now active, then removes itself.
        AchievementsInterceptorProxy.addInterceptor(object : AchievementsInterceptor {
            override fun onPurchaseFlowCompleted(sourceActivity: FragmentActivity) {
                AppSubscriptionStateProvider.subscriptionState.value?.let {
                    if (it.isActive()) {
                        showSubscriptionConfirmationDialog(sourceActivity)
                    }
                }
                AchievementsInterceptorProxy.removeInterceptor(this)
            }
        })
    }

    override fun onSelectedWorkout(workout: Workout) {
        // Only the week and day of the workout are sent to the rater.
        sendRateEvent(AppRateEvent.SelectedExercise((ExerciseEventWrapper(workout.week, workout.day))))
    }

    private fun navigate(fragmentId: Int, inclusive: Boolean) {
        val controller = findNavController(R.id.homeFragmentContainer)
        // While a workout is running on the workout screen, navigation waits for the user to
        // confirm closing it. The observer then pops to the dashboard, navigates and resets the
        // confirmation state.
        if (WorkoutActiveStateManager.isWorkoutActive() && controller.currentDestination?.id == R.id.workoutFragment) {
            WorkoutActiveStateManager.getWorkoutActiveActionLiveData().observe(
                this
            ) {
                if (it == WorkoutActiveStateManager.CONFIRMED_CLOSE_WORKOUT) {
                    openMenu()
                    controller.popBackStack(R.id.dashboardFragment, inclusive)
                    controller.navigate(fragmentId)
                    WorkoutActiveStateManager.resetWorkoutActiveActionState()
                }
            }
            // Asks the workout screen to show its close confirmation. The observer above reacts to
            // the answer.
            WorkoutActiveStateManager.requestCloseWorkout()
        } else {
            // Popping to the dashboard with inclusive false keeps the dashboard, so each menu
            // destination sits directly on top of it.
            controller.popBackStack(R.id.dashboardFragment, inclusive)
            controller.navigate(fragmentId)
        }
    }

    private fun observePlayerVisibilityState() {
        cytelixMusicApi.mixPlayerApi.mixPlayerVisibilityState.observe(
            this
        ) { (playerVisibility) ->
            when (playerVisibility) {
                PlayerVisibility.HIDDEN -> disableMusicIcon()
                PlayerVisibility.EXPANDED,
                PlayerVisibility.MINIMIZED,
                -> enableMusicIcon()
                else -> {
                }
            }
        }
    }

    private fun disableMusicIcon() {
        binding.contentHome.musicBackgroundImageView.background = null
    }

    private fun enableMusicIcon() {
        binding.contentHome.musicBackgroundImageView.background = ContextCompat.getDrawable(this, R.drawable.round_shape)
    }

    private fun onMusicIconClicked() {
        // While a subscription sync is running, the user gets only a notice, because the
        // subscription state is not settled yet.
        if (userSettings.isSubscriptionSynchronizationInProgress) {
            showSubscriptionSynchronizingDialog()
            return
        }
        if (AppSubscriptionStateProvider.hasSubscription()) {
            startRmrMusic()
        } else {
            // Request code 1 routes a RESULT_OK from the subscription screen to the confirmation
            // dialog.
            startActivityForResult(Intent(this, SubscriptionActivity::class.java), 1)
        }
    }

    private fun showSubscriptionSynchronizingDialog() {
        val text = getString(R.string.text_subscription_synchronization_is_in_progress)
        // Both buttons have empty handlers; the dialog only informs the user.
        DialogFactory.createSimpleAlertDialog(
            this,
            text,
            object : DialogListener {
                override fun onPositiveResult() {}

                override fun onNegativeResult() {}
            }
        ).show()
    }

    private fun startRmrMusic() {
        // If the visibility check allows it, the music screen opens with the theme, player height
        // and toolbar height. Otherwise the player is slid away by the full screen width.
        if (cytelixMusicApi.checkPlayerVisibilityAction(CytelixMusicPlayerAction.MUSIC_BUTTON_CLICKED)) {
            cytelixMusicApi.openMusic(this, getMusicTheme(), getPlayerHeight(), resources.getDimensionPixelSize(R.dimen.height_music_player_toolbar))
        } else {
            cytelixMusicApi.mixPlayerApi.hideMixPlayerWithAnimation(getDeviceWidth())
        }
    }

    private fun getDeviceWidth(): Float {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels.toFloat()
    }

    private fun getPlayerHeight(): Int {
        // getDimension gives pixels as a Float, and toInt truncates it.
        return resources.getDimension(R.dimen.height_music_player).toInt()
    }

    private fun getMusicTheme(): MusicTheme.Theme {
        return MusicTheme.Theme.LIGHT
    }

    companion object {
        const val GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id="
        const val CYTELIX_FITNESS_FACEBOOK_APP_URL = "fb://page/100000000000000"
        const val CYTELIX_FITNESS_FACEBOOK_WEB_URL = "https://facebook.com/examplefitnessapp"
        const val CYTELIX_FITNESS_INSTAGRAM_URL = "https://instagram.com/examplefitnessapp"
        const val CYTELIX_FITNESS_TWITTER_URL = "https://twitter.com/examplefitnessapp"
        /**
         * Kept in the companion object, so these flags are shared by every HomeActivity instance
         * and survive recreation within the same process.
         */
        private var isMenuOpen = false
        private var openMenu = false
    }

    override fun onBackPressed() {
        // An open menu is closed first. Otherwise normal back runs, and when openMenu is set the
        // menu opens again afterward, on the screen-closed music path unless the awards screen is
        // current.
        if (isMenuOpen) {
            closeMenu(false)
        } else {
            if (!openMenu) {
                super.onBackPressed()
            } else {
                super.onBackPressed()
                openMenu(getCurrentFragment() !is MyAwardsFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three checks are independent, so one result can satisfy more than one of them.
        if (requestCode == RC_GOOGLE_SIGN_IN && data != null) {
            authenticationManager.handleActivityResult(data)
        }
        if (requestCode == NotificationPermissionManager.REQUEST_CODE_ENABLE_NOTIFICATION) {
            val controller = findNavController(R.id.homeFragmentContainer)
            // Returning from the notification settings while still on the reminder screen with
            // notifications off leaves that screen.
            if (controller.currentDestination?.id == R.id.reminderFragment && !NotificationPermissionManager.isNotificationEnabled(this)) {
                controller.navigateUp()
            }
        }
        // A successful result from the subscription screen (request code 1) or the plans screen
        // triggers the confirmation dialog.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == FitnessPlansActivity.SUBSCRIPTION_RESULT)) {
            showSubscriptionConfirmationDialog()
        }
    }

    override fun showMessage(message: String) {
        if (!isShowingAlertDialog) {
            alertDialog = DialogFactory.createSimpleAlertDialog(
                this,
                message,
                object : DialogListener {
                    override fun onPositiveResult() {
                        isShowingAlertDialog = false
                    }

                    override fun onNegativeResult() {
                        isShowingAlertDialog = false
                    }
                }
            )
            // The busy flag is set only when the dialog factory returned a dialog.
            if (alertDialog != null) {
                isShowingAlertDialog = true
                alertDialog?.show()
            }
        }
    }

    private fun showPromoHolidayBanner(checkIfAlreadyDisplayed: Boolean) {
        val promoHolidayUpdater = BannerPromoHolidayUpdater(this)
        // With checkIfAlreadyDisplayed false the updater is asked even if the banner was shown
        // before.
        if (!checkIfAlreadyDisplayed || !promoHolidayUpdater.alreadyDisplayed()) {
            promoHolidayUpdater.isBannerPromoHolidayRequired { isRequired ->
                wasPromoHolidayChecked = true
                checkSelectedWorkout()
                if (isRequired) {
                    // Cancels a pending rate prompt so it does not overlap the promo dialog.
                    sendRateEvent(AppRateEvent.CancelRate)
                    val promoHolidayDialog = PromoHolidayDialogFragment.getInstance(APP_CONFIG_ROOT_KEY, DefaultSubsConfigParser)
                    promoHolidayDialog.setClaimListener {
                        // Started without a request code, so no confirmation dialog follows from
                        // onActivityResult.
                        startActivity(Intent(this, SubscriptionActivity::class.java))
                    }
                    promoHolidayDialog.show(supportFragmentManager, "")
                }
            }
        }
    }

    fun sendRateEvent(event: AppRateEvent) {
        // The event is dropped unless the presenter exists and reports the rater enabled.
        event.takeIf { presenter?.isAppiraterEnabled() == true }?.also {
            AppRaterEventInterceptor.sendEvent(this, it)
        }
    }
}
