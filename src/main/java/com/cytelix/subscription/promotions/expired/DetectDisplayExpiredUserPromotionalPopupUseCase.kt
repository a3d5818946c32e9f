/*
 * Decides whether an expired user's promotion should carry its products to the caller, which the
 * caller can read as whether to show the popup. The callback-based promotion lookup is turned into
 * a suspending call inside launchWithErrorHandling. The promotion is then checked against its
 * expired time, its product list and the per-product time intervals. Each exit path calls
 * onDisplayPromotionDetected once, and clearing promotionProducts is how a negative result is
 * reported.
 */
package com.cytelix.subscription.promotions.expired

import android.content.Context
import com.cytelix.subscription.core.ext.launchWithErrorHandling
import com.cytelix.subscription.core.ext.safeContinue
import com.cytelix.subscription.expired.StorageLastProductExpiredTime
import com.cytelix.subscription.promotions.ExpiredUserPromotion
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * Detects whether the promotional popup for an expired user should be displayed
 * and reports the resulting promotion to the callback.
 * */
class DetectDisplayExpiredUserPromotionalPopupUseCase {

    fun execute(
        context: Context,
        userUid: String?,
        forcePromotionPopup: Boolean,
        timeIntervals: List<PopupTimeInterval> = getDefaultPopupTimeIntervals(),
        onDisplayPromotionDetected: (promotion: ExpiredUserPromotion) -> Unit
    ) {
        launchWithErrorHandling({
            StorageLastProductExpiredTime(context)

            // Suspends until DetectPromotionForExpiredUserUseCase reports its result through its
            // callback.
            val promotion: ExpiredUserPromotion = suspendCancellableCoroutine { continuation ->
                DetectPromotionForExpiredUserUseCase().execute(context, userUid) { expiredUserPromotion ->
                    continuation.safeContinue {
                        it.resume(expiredUserPromotion)
                    }
                }
            }
            Timber.i("Expired user promotion: \$$promotion")
            // An expiredAt of -1 is treated as an invalid time, so no interval check can be made.
            if (promotion.expiredAt == -1L) {
                Timber.i("The expired time is invalid.")
                onDisplayPromotionDetected(promotion.copy(promotionProducts = null))
                return@launchWithErrorHandling
            }
            val promotionProducts = promotion.promotionProducts
            if (promotionProducts == null || promotionProducts.isEmpty()) {
                Timber.i("There are no promotions to display!")
                onDisplayPromotionDetected(promotion.copy(promotionProducts = null))
                return@launchWithErrorHandling
            }
            var isQualified = false
            // Every product is checked with no early exit, so each validator is consulted even
            // after one has already qualified.
            promotionProducts.forEach { data ->
                val isRequired = ExpiredUserPromotionalPopupValidator(
                    context = context,
                    key = data.productId
                ).isPromotionalPopupRequired(promotion.expiredAt, timeIntervals)
                if (isRequired) {
                    isQualified = true
                }
            }
            // Forcing the popup bypasses only the interval result; an invalid time or an empty
            // product list has already returned above.
            if (!isQualified && !forcePromotionPopup) {
                Timber.i("Promotional popup should not be displayed for these time intervals!")
                onDisplayPromotionDetected(promotion.copy(promotionProducts = null))
                return@launchWithErrorHandling
            }
            Timber.i("Promotional popup is required for these time intervals!")
            onDisplayPromotionDetected(promotion)
        })
    }

    /**
     * Used when the caller passes no intervals: two days, two weeks and two months.
     */
    private fun getDefaultPopupTimeIntervals(): List<PopupTimeInterval> {
        return listOf(
            PopupTimeInterval.Day(amount = 2),
            PopupTimeInterval.Week(amount = 2),
            PopupTimeInterval.Month(amount = 2)
        )
    }

}
