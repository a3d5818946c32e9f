/*
 * Runs app-wide startup when the process is created: it starts Koin, schedules a reminder, and
 * sets up Firebase, rate-me, achievements, subscriptions and music. Collection by Crashlytics,
 * Analytics, Performance and Flurry, plus the appirater consent, is set only inside the
 * checkIfEuUser callback, after isEuUser is stored. EU users get each service as their
 * UserSettings allow, and everyone else gets it switched on. Koin must start before either
 * injected field is read.
 */
package com.cytelix.challenge

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.Config
import com.cytelix.achievements.api.VisualSettings
import com.cytelix.challenge.achievements.client.ChallengeAchievementClient
import com.cytelix.challenge.achievements.client.getAppSource
import com.cytelix.challenge.flurry.FlurryEventManager
import com.cytelix.challenge.koin.getUiModule
import com.cytelix.challenge.notification.ReminderManager
import com.cytelix.challenge.rater.AppRateCasesBuilder
import com.cytelix.challenge.tips.facebookimages.saveImages
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType
import com.cytelix.challenge.ui.moreapps.UtilsMoreApps
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionInitializer
import com.cytelix.challenge.util.location.checkIfEuUser
import com.cytelix.rateme.AppRater
import com.cytelix.rateme.AppRaterActionsInterceptorProxy
import com.cytelix.rateme.dialog.RateMeDialogFragment
import com.cytelix.rmr.api.DefaultCytelixMusicPlayerConfig
import com.cytelix.rmr.api.CytelixMusic
import com.cytelix.rmr.api.CytelixMusicInitializer
import com.cytelix.subscription.SubscriptionManager
import org.jetbrains.anko.doAsync
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.inject
import org.koin.core.logger.Level

class MainApplication : Application(), KoinComponent {

	/**
	 * The inject() delegate resolves lazily from Koin on first access, so nothing may touch this
	 * field before initKoin runs.
	 */
	private val reminderManager: ReminderManager by inject()
	private val userSettings: UserSettings by inject()

	/**
	 * Stays true until the checkIfEuUser callback overwrites it, and only the enable methods
	 * called from that callback read it.
	 */
	private var isEuUser = true

	override fun onCreate() {
		super.onCreate()

		initKoin()
		// This first access to reminderManager resolves it from Koin, so it must stay after
		// initKoin.
		reminderManager.createReminder()

		// Firebase is initialized before the callback can reach the Crashlytics, Analytics and
		// Performance instances.
		FirebaseApp.initializeApp(this)
		// The flag is stored before the enable calls because each of them branches on it. The
		// callback may fire before or after the setup from saveImages onward, depending on how
		// checkIfEuUser calls it.
		checkIfEuUser { isEu ->
			isEuUser = isEu

			enableCrashlytics()
			enableAnalytics()
			enablePerformance()
			enableFlurry()
			enableAppirater()
		}
		saveImages(this)
		// Anko's doAsync runs this request off the calling thread, so onCreate does not wait for
		// it.
		doAsync {
			UtilsMoreApps.requestMoreAppsPlist(this@MainApplication)
		}
		initiateRateMe()
		initiateAchievements()
		initiateSubscription()
		initializeMusic()
	}

	private fun initiateRateMe() {
		// AppRater is set up and its interceptor added only once buildRateCases hands back the
		// cases.
		AppRateCasesBuilder().buildRateCases { rateCases ->
			AppRater.init(this, rateCases) { RateMeDialogFragment() }
			AppRaterActionsInterceptorProxy.addInterceptor(AppRaterInterceptor(this))
		}
	}

	private fun initiateAchievements() {
		val achievementsVisualSettings = VisualSettings(
				progressViewConfig = VisualSettings.ProgressViewSettings(
						type = VisualSettings.ProgressViewType.WORKOUTS,
						title = getString(R.string.achievements_progress_view_text)
				),
				itemsOrganisationType = VisualSettings.ItemsOrganisationType.DEFAULT
		)
		Achievements.init(
				this,
				Config.Builder(
						applicationId = getAppSource(),
						achievementClient = ChallengeAchievementClient(),
						webClientId = getString(R.string.default_web_client_id)
				).withVisualSettings(achievementsVisualSettings)
						.enableInitialSyncFeature()
						.build()
		)
	}

	private fun initiateSubscription() {
		SubscriptionManager.init(AppSubscriptionInitializer(this))
	}

	private fun initializeMusic() {
		CytelixMusic.init(
				DefaultCytelixMusicPlayerConfig().buildPlayerVisibilityConfig(),
				CytelixMusicInitializer {
					// The music library takes the application from this lambda, not from a stored
					// reference.
					this@MainApplication
				})
	}

	private fun initKoin() {
		startKoin {
			// Koin 2.2's INFO logging times module loading with kotlin.time classes that the Kotlin
			// standard library has since changed, which fails at start; errors are still logged.
			androidLogger(Level.ERROR)
			androidContext(this@MainApplication)
			modules(
					listOf(
							getUiModule()
					)
			)
		}
	}

	/**
	 * For example, an EU user whose isCrashlyticsEnabled() returns false gets collection off,
	 * while a non-EU user gets it on whatever is stored.
	 */
	private fun enableCrashlytics() {
		if (isEuUser) {
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(userSettings.isCrashlyticsEnabled())
		} else {
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
		}
	}

	private fun enableAnalytics() {
		if (isEuUser) {
			FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(userSettings.isAnalyticsEnabled())
		} else {
			FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
		}
	}

	private fun enablePerformance() {
		if (isEuUser) {
			FirebasePerformance.getInstance().isPerformanceCollectionEnabled = userSettings.isPerformanceEnabled()
		} else {
			FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
		}
	}

	/**
	 * This path only calls init and never turns Flurry off, so an EU user with Flurry disabled
	 * just skips the call.
	 */
	private fun enableFlurry() {
		if (isEuUser) {
			if (userSettings.isFlurryEnabled()) {
				FlurryEventManager.init(this)
			}
		} else {
			FlurryEventManager.init(this)
		}
	}

	private fun enableAppirater() {
		// Non-EU users get the appirater marked as accepted unless it already is
		if (!isEuUser && userSettings.appiraterAcceptStatus != ConsentManagementAcceptType.ACCEPTED.value) {
			userSettings.appiraterAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
		}
	}

}
