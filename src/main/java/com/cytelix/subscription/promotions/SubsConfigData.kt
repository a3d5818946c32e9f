/*
 * Holds one subscription config entry with an optional promotion, whose promoImage the banner
 * dialog reads; promotion is a var, so it can be set after construction.
 */
package com.cytelix.subscription.promotions

open class SubsConfigData(
    val position: Int,
    val type: String,
    val userType: UserType,
    val productId: String,
    val offerTags: List<String>,
    val activePeriods: List<ActivePeriodDate>,
    val topDescription: String? = null,
    val buttonTopDescription: String? = null,
    val buttonMiddleDescription: String? = null,
    val buttonBottomDescription: String? = null,
    val bottomDescription: String? = null,
    var promotion: PromotionData? = null
)
