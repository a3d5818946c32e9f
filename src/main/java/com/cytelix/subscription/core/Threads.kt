package com.cytelix.subscription.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import timber.log.Timber

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val backgroundExecutor = Executors.newCachedThreadPool()

/**
 * Runs block on the main thread, after what is already queued there.
 */
fun postOnMainThread(block: () -> Unit) {
    mainHandler.post(block)
}

/**
 * Runs block on a background thread. An exception it throws is logged, not rethrown.
 */
fun doAsync(block: () -> Unit) {
    backgroundExecutor.execute {
        try {
            block()
        } catch (e: Exception) {
            Timber.e(e, "Subscription - background work failed")
        }
    }
}
