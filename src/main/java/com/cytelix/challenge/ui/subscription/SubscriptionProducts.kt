package com.cytelix.challenge.ui.subscription

import com.cytelix.challenge.util.BillingConstants
import com.cytelix.subscription.promotions.SubsConfigData

/**
 * Whether the configured product is this app's monthly subscription.
 */
fun SubsConfigData.isMonthlyItem() = productId == BillingConstants.currentMonthlySku

/**
 * Whether the configured product is this app's annual subscription.
 */
fun SubsConfigData.isAnnualItem() = productId == BillingConstants.currentAnnualSku
