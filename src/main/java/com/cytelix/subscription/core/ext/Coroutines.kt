package com.cytelix.subscription.core.ext

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

fun <T> CancellableContinuation<T>.safeContinue(block: (CancellableContinuation<T>) -> Unit) {
    Timber.i("Subscription - isActive: $isActive, isCancelled: $isCancelled, isCompleted: $isCompleted")
    // Runs block only while the continuation is unresumed and uncancelled, so it is never resumed
    // twice.
    if (!isActive) return
    if(isCancelled) return
    if (isCompleted) return

    block(this)
}

/**
 * Extension function to run the given [block] in the given [CoroutineScope] and cancel the scope after completion.
 *
 * This function first checks if the [CoroutineScope] is still active by calling [ensureActive].
 * If the scope is active, it runs the provided [block] and then cancels the scope.
 *
 * @param block A lambda run before the scope is cancelled.
 */
fun CoroutineScope.emitAndCancel(block: () -> Unit) {
    Timber.i("Subscription - Coroutine active status: $isActive for $this")
    // Throws CancellationException on an already cancelled scope, so block is skipped.
    ensureActive()
    block()
    Timber.i("Subscription - Canceling the coroutine $this")
    // Cancels the whole scope, stopping its other coroutines at their next suspension.
    cancel()
}

suspend fun tryAndCatch(block: suspend () -> Unit, function: ((Exception) -> Unit)? = null) {
    try {
        block()
    } catch (e: Exception) {
        // Rethrown so that cancellation still propagates instead of being reported as an error.
        if (e is CancellationException) {
            throw e
        } else {
            Timber.e("Subscription - Error occurred: $e")
            function?.invoke(e)
        }
    }
}

fun launchWithErrorHandling(block: suspend CoroutineScope.() -> Unit, function: ((Exception) -> Unit)? = null) {
    // Each call makes a new scope bound to no lifecycle, and block runs on the main thread.
    CoroutineScope(Dispatchers.Main).launch {
        tryAndCatch({ block() }, function)
    }
}
