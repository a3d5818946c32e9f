package com.cytelix.subscription.purchasevalidator

import android.content.Context
import com.cytelix.subscription.core.PurchaseData

/**
 * Checks purchases with Google Play's server.
 */
interface Validator {
    fun validatePurchases(context: Context, purchases: List<PurchaseData>, listener: ValidatePurchaseListener?)

    /**
     * The latest expiry time among the purchases, or null when none is known.
     */
    fun getLastProductExpiredTime(context: Context, purchases: List<PurchaseData>, onExpiredTimeReceived: (Long?) -> Unit)
}
