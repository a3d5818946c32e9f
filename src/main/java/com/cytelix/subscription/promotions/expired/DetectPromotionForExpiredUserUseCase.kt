package com.cytelix.subscription.promotions.expired

import android.content.Context
import com.cytelix.subscription.ConfigDataHolder
import com.cytelix.subscription.core.ext.launchWithErrorHandling
import com.cytelix.subscription.expired.CheckSharedIfUserIsExpiredUseCase
import com.cytelix.subscription.expired.ContinueWithLastExpiredTime
import com.cytelix.subscription.expired.ContinueWithVerifiedExpiredTime
import com.cytelix.subscription.expired.StorageLastProductExpiredTime
import com.cytelix.subscription.promotions.DefaultAvailableProductRules
import com.cytelix.subscription.promotions.ExpiredUserPromotion
import com.cytelix.subscription.purchasevalidator.api.PurchaseValidator
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tells whether the user's subscriptions all expired, when the last one did, and which products
 * are offered to expired users. The expiry time is the one Google Play verifies, kept for later;
 * when it cannot be verified, the one kept last; StorageLastProductExpiredTime.INVALID_STATE when
 * neither is known.
 */
class DetectPromotionForExpiredUserUseCase {

    fun execute(
        context: Context,
        userUid: String?,
        onPromotionDetected: (ExpiredUserPromotion) -> Unit,
    ) {
        CheckSharedIfUserIsExpiredUseCase().execute(context, userUid) { isExpired, expiredProducts ->
            if (!isExpired) {
                onPromotionDetected(ExpiredUserPromotion(false, StorageLastProductExpiredTime.INVALID_STATE, null))
                return@execute
            }
            launchWithErrorHandling({
                val storage = StorageLastProductExpiredTime(context)
                val verifiedTime = suspendCancellableCoroutine<Long?> { continuation ->
                    PurchaseValidator.getLastProductExpiredTime(context, expiredProducts, ContinueWithVerifiedExpiredTime(continuation))
                }
                verifiedTime?.let { storage.write(it) }
                val expiredAt = verifiedTime ?: suspendCancellableCoroutine<Long?> { continuation ->
                    ContinueWithLastExpiredTime(continuation).invoke(storage.read())
                } ?: StorageLastProductExpiredTime.INVALID_STATE
                val products = ConfigDataHolder.availableProductFetcher?.availableProducts ?: emptyList()
                onPromotionDetected(
                    ExpiredUserPromotion(true, expiredAt, DefaultAvailableProductRules.applyUserExpiredRules(products))
                )
            })
        }
    }
}
