package com.cytelix.subscription.billing;

import com.cytelix.subscription.core.PurchaseData;

/**
 * Hears how a purchase flow ended: with the purchase made, or with the error that stopped it.
 */
public interface PurchaseListener {
    void onPurchaseSuccessfully(PurchaseData purchase);

    void onPurchaseError(Throwable throwable);
}
