/*
 * Wraps PublisherCore so that the core work runs inside doAsync and the outcome is relayed to the
 * caller from postOnMainThread blocks. validatePurchases passes an intermediate listener that logs
 * the valid and invalid counts before forwarding them. getLastProductExpiredTime turns any
 * exception into a null time.
 */
package com.cytelix.subscription.purchasevalidator

import android.content.Context
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.doAsync
import com.cytelix.subscription.core.postOnMainThread
import timber.log.Timber

/**
 * Validate purchases from GooglePlay through a [PublisherCore] object.
 * The [PublisherCore] object fetches information from Google Play and perform the validation.
 */
internal class PublisherComponent(private val publisherCore: PublisherCore) :
    Validator {

    override fun validatePurchases(
        context: Context,
        purchases: List<PurchaseData>,
        listener: ValidatePurchaseListener?
    ) {
        Timber.i("Start validating purchases...")
        // PublisherCore catches its own exceptions and reports them through
        // onValidatePurchaseError, so no runCatching is used here.
        doAsync {
            publisherCore.validatePurchases(
                context,
                purchases,
                object : ValidatePurchaseListener {
                    override fun onValidatePurchaseCompleted(
                        validPurchases: List<PurchaseData>,
                        invalidPurchases: List<PurchaseData>
                    ) {
                        Timber.i("Valid purchases found: ${validPurchases.size}")
                        Timber.i("Invalid purchases found: ${invalidPurchases.size}")
                        postOnMainThread {
                            // With a null listener the validation and logging still run; only
                            // delivery is skipped.
                            listener?.onValidatePurchaseCompleted(validPurchases, invalidPurchases)
                        }
                    }

                    override fun onValidatePurchaseError(throwable: Throwable) {
                        Timber.e("Error while validating purchases: $throwable")
                        postOnMainThread {
                            listener?.onValidatePurchaseError(throwable)
                        }
                    }
                })
        }
    }

    override fun getLastProductExpiredTime(
        context: Context,
        purchases: List<PurchaseData>,
        onExpiredTimeReceived: (time: Long?) -> Unit
    ) {
        // A null result means either that the lookup failed or that no purchase had a known
        // expiry; the callback can't tell which.
        doAsync {
            // A validation that cannot run (no key or no server) gives no verified time.
            val expiredTime = runCatching { publisherCore.getLastProductExpiredTime(context, purchases) }.getOrNull()
            postOnMainThread { onExpiredTimeReceived.invoke(expiredTime) }
        }
    }
}
