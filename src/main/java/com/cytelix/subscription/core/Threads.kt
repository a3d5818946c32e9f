package com.cytelix.subscription.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val backgroundExecutor = Executors.newCachedThreadPool()

/**
 * Runs block on the main thread, after what is already queued there.
 */
fun postOnMainThread(block: () -> Unit) {
    mainHandler.post(block)
}

/**
 * Runs block on a background thread.
 */
fun doAsync(block: () -> Unit) {
    backgroundExecutor.execute(block)
}
