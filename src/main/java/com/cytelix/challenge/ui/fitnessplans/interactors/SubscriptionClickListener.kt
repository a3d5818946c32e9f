package com.cytelix.challenge.ui.fitnessplans.interactors

/**
 * The plan cards and the links under them; position is the plan's position in the subscription config.
 */
interface SubscriptionClickListener {
    fun onPrivacyPolicyClicked()
    fun onTermsOfServiceClicked()
    fun on12MonthsSubscriptionClicked(position: Int)
    fun onOneMonthSubscriptionClicked(position: Int)
    fun onRestorePurchasesClicked()
}
