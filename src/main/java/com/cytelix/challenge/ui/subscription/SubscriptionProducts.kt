package com.cytelix.challenge.ui.subscription

import com.cytelix.challenge.util.BillingConstants
import com.cytelix.subscription.SubscriptionItem
import com.cytelix.subscription.promotions.SubsConfigData

/**
 * Whether the configured product is this app's monthly subscription.
 */
fun SubsConfigData.isMonthlyItem() = productId == BillingConstants.currentMonthlySku

/**
 * Whether the configured product is this app's annual subscription.
 */
fun SubsConfigData.isAnnualItem() = productId == BillingConstants.currentAnnualSku

/**
 * The monthly SKU, with the offer tags of the available monthly product so that its offer is bought.
 */
fun getMonthlyItem(
    availableProducts: List<SubsConfigData>,
    type: BaseSubscriptionActivity.SubscriptionItemType,
) = SubscriptionItem(type.value, availableProducts.lastOrNull { it.isMonthlyItem() }?.offerTags.orEmpty())

/**
 * The annual SKU, with the offer tags of the available annual product.
 */
fun getAnnualItem(
    availableProducts: List<SubsConfigData>,
    type: BaseSubscriptionActivity.SubscriptionItemType,
) = SubscriptionItem(type.value, availableProducts.lastOrNull { it.isAnnualItem() }?.offerTags.orEmpty())
