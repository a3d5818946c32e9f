package com.cytelix.challenge.util

object BillingConstants {

    /**
     * The monthly SKU in use resolves to the standard monthly constant, not
     * SKU_SUBSCRIPTION_ONE_MONTH_5_99_PRICE.
     */
    val currentMonthlySku: String
        get() = STANDARD_SKU_SUBSCRIPTION_ONE_MONTH_4_99_PRICE

    /**
     * The annual SKU in use is the yearly 59_99 constant.
     */
    val currentAnnualSku: String
        get() = SKU_SUBSCRIPTION_ANNUAL_59_99_PRICE

    /**
     * SKU for the monthly subscription
     */
    const val SKU_SUBSCRIPTION_ONE_MONTH_5_99_PRICE = "zen_unlimited_pass_monthly"

    /**
     * SKU for the yearly subscription
     */
    const val SKU_SUBSCRIPTION_ANNUAL_59_99_PRICE = "zen_unlimited_pass_yearly"

    /**
     * SKU for the monthly POWER PLAYLIST subscription
     */
    const val SKU_INFINITE_MUSIC_ONE_MONTH_4_99_PRICE = "unlock_zen_power_playlist_one_month"

    /**
     * SKU for the annual POWER PLAYLIST subscription
     */
    const val SKU_INFINITE_MUSIC_ANNUAL_49_99_PRICE = "unlock_zen_power_playlist_annual"

    /**
     * SKU for the standard monthly subscription
     */
    const val STANDARD_SKU_SUBSCRIPTION_ONE_MONTH_4_99_PRICE = "standard_unlock_zen_monthly_4_99"

}
