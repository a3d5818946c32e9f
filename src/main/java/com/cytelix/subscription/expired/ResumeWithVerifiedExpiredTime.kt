package com.cytelix.subscription.expired

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the verified expired time
 */
internal class ResumeWithVerifiedExpiredTime(
    private val expiredTime: Long?
) : (CancellableContinuation<Long?>) -> Unit {

    /**
     * A null expired time is resumed as-is, so callers must handle a missing value.
     */
    override fun invoke(it: CancellableContinuation<Long?>) {
        it.resume(expiredTime)
    }
}
