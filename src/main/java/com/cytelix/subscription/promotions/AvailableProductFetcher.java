package com.cytelix.subscription.promotions;

import java.util.List;

/**
 * Gives the products offered right now.
 */
public interface AvailableProductFetcher {
    List<SubsConfigData> getAvailableProducts();
}
