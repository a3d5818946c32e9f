package com.cytelix.challenge.ui.base

import com.cytelix.challenge.ui.subscription.BaseSubscriptionActivity

/**
 * The app's activity: subscribing, restoring and the Google sign-in come with every screen.
 */
open class BaseActivity : BaseSubscriptionActivity()
