/*
 * Completes a suspended Mix continuation successfully, handing the mix to the awaiting coroutine.
 */
package com.cytelix.rmr.data.source

import com.rockmyrun.sdk.models.Mix
import kotlinx.coroutines.CancellableContinuation

internal class GetMixSuccessResume(private val mix: Mix) : (CancellableContinuation<Mix>) -> Unit {
    override fun invoke(it: CancellableContinuation<Mix>) {
        it.resumeWith(Result.success(mix))
    }
}
