package com.cytelix.subscription.expired

import com.cytelix.subscription.core.ext.safeContinue
import kotlinx.coroutines.CancellableContinuation

/**
 * Safely continues the given continuation with the received last expired time
 */
internal class ContinueWithLastExpiredTime(
    private val continuation: CancellableContinuation<Long?>
) : (Long?) -> Unit {

    /**
     * Resuming is delegated to safeContinue rather than done directly, and the received time is
     * passed along unchanged.
     */
    override fun invoke(l: Long?) {
        continuation.safeContinue(ResumeWithLastExpiredTime(l))
    }
}
