/*
 * Calls the block only while the continuation is active and neither cancelled nor completed.
 */
package com.cytelix.rmr.ext

import kotlinx.coroutines.CancellableContinuation

inline fun <T> CancellableContinuation<T>.safeContinue(block: (CancellableContinuation<T>) -> Unit) {
    if (isActive && !isCancelled && !isCompleted) {
        block(this)
    }
}
