/*
 * Completes a suspended Mix continuation with the given throwable, so the awaiting coroutine
 * throws it.
 */
package com.cytelix.rmr.data.source

import com.rockmyrun.sdk.models.Mix
import kotlinx.coroutines.CancellableContinuation

internal class GetMixFailureResume(private val throwable: Throwable) : (CancellableContinuation<Mix>) -> Unit {
    override fun invoke(it: CancellableContinuation<Mix>) {
        it.resumeWith(Result.failure(throwable))
    }
}
