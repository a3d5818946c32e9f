/*
 * Shows the splash layout with the screen kept on, replaces the shared subscription state with a
 * fresh SubscriptionState, asks the presenter to seed workouts and counts this app start. The
 * presenter later calls navigateToHomeScreen, which opens HomeActivity and closes the splash.
 */
package com.cytelix.challenge.ui.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.base.BaseMvpActivity
import com.cytelix.challenge.ui.home.HomeActivity
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionState
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SplashActivity : BaseMvpActivity<SplashContract.Presenter>(), SplashContract.View {

    private val TAG = SplashActivity::class.java.canonicalName
    /**
     * Koin builds the presenter lazily on first access in onCreate and passes this activity in as
     * its view.
     */
    override val presenter: SplashContract.Presenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Each splash start overwrites whatever subscription state the provider held with a
        // default SubscriptionState.
        checkSubscription()
        presenter?.insertWorkoutsIntoDatabase()

        userSettings.incrementAppStartCount()
        Log.i(TAG, "Splash started")
    }

    private fun checkSubscription() {
        AppSubscriptionStateProvider.updateState(SubscriptionState())
    }

    override fun navigateToHomeScreen() {
        // The presenter calls back after background work or a two-second timer, so the activity
        // may already be finishing or destroyed by then; in that case no HomeActivity is started.
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        // Finishing removes the splash from the back stack, so Back on the home screen does not
        // return here.
        finish()
    }
}
