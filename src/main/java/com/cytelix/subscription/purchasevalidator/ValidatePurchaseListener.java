package com.cytelix.subscription.purchasevalidator;

import com.cytelix.subscription.core.PurchaseData;

import java.util.List;

/**
 * Hears the outcome of a validation: the purchases still valid and the others, or the error that
 * stopped it.
 */
public interface ValidatePurchaseListener {
    void onValidatePurchaseCompleted(List<PurchaseData> validPurchases, List<PurchaseData> invalidPurchases);

    void onValidatePurchaseError(Throwable throwable);
}
