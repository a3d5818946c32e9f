package com.cytelix.subscription

import android.content.Context

import com.cytelix.subscription.core.postOnMainThread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Subclasses supply the context and config; this class decides whether initialization is still
 * needed.
 */
abstract class SubscriptionInitializer {

    /**
     * Initialize [Subscription] and supposed to prevent
     * if a subscription is already initialized.
     */
    fun init(
        onInitReady: (() -> Unit)? = null
    ) {
        runWithInitCheck {
            onInitReady?.invoke()
        }
    }

    /**
     * Initialize [Subscription] and supposed to prevent
     * if a subscription is already initialized.
     * Function [provideSubscriptionConfig] is invoked
     * if a subscription is not initialized yet.
     */
    open fun runWithInitCheck(
        onInitReady: () -> Unit
    ) {
        // When already initialized, the config is not requested again; only the callback runs,
        // posted to the main thread.
        if (SubscriptionManager.isSubscriptionInitialized) {
            postOnMainThread { onInitReady() }
            return
        }
        Timber.i("Start to init subscription library...")
        // SubscriptionManager is initialized only when the subclass invokes this callback, and the
        // ready notification follows it.
        provideSubscriptionConfig { context, config ->
            SubscriptionManager.init(context, config)
            // The ready notification runs on an IO coroutine, not on the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                notifyInitReady(onInitReady)
            }
        }
    }

    /**
     * Tells the caller, on the main thread, that SubscriptionManager was initialized.
     */
    private fun notifyInitReady(onInitReady: () -> Unit) {
        postOnMainThread(onInitReady)
    }

    protected abstract fun provideSubscriptionConfig(
        onInitReady: (context: Context, config: SubscriptionConfig) -> Unit,
    )
}
