/*
 * Fills a pager page with subscription offers. When the page is created, it asks
 * SubscriptionManager for available products, filters them through DefaultAvailableProductRules
 * and passes each monthly or annual offer to the setup methods a subclass implements. Subclasses
 * fill a FitnessPlansSubscriptionViewBinding from an offer with setItem and can check which plan
 * types were found.
 */
package com.cytelix.challenge.ui.fitnessplans

import android.content.Context
import android.util.AttributeSet

import com.cytelix.challenge.databinding.FitnessPlansSubscriptionViewBinding
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.isAnnualItem
import com.cytelix.challenge.ui.subscription.isMonthlyItem
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.promotions.DefaultAvailableProductRules
import com.cytelix.subscription.promotions.SubsConfigData

import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class SubscriptionPageView(
    context: Context,
    attributeSet: AttributeSet
) : BasePageView(context, attributeSet), KoinComponent {


    private val userSettings: UserSettings by inject()

    /**
     * Both flags start false, become true only when a matching offer arrives, and are never reset
     * here.
     */
    var isAnnualItemEnabled = false
        private set
    var isMonthlyItemEnabled = false
        private set



    /**
     * Products arrive through a callback. An empty result leaves both flags false and calls
     * neither setup method, and an item that passes both checks goes to both setups.
     */
    override fun onCreate() {
        super.onCreate()
        SubscriptionManager.getAvailableProducts { promotions ->
            if (promotions.isEmpty()) return@getAvailableProducts
            val promotionItems = DefaultAvailableProductRules.applyRules(promotions)
            promotionItems.forEach { item ->
                if (item.isMonthlyItem()) {
                    isMonthlyItemEnabled = true
                    setupMonthlyItem(item)
                }
                if (item.isAnnualItem()) {
                    isAnnualItemEnabled = true
                    setupAnnualItem(item)
                }
            }
        }
    }

    abstract fun setupAnnualItem(data: SubsConfigData)
    abstract fun setupMonthlyItem(data: SubsConfigData)

    /**
     * Name and price are always set. Each optional description is made visible only when it is
     * present, and a missing one leaves its view's visibility unchanged.
     */
    fun FitnessPlansSubscriptionViewBinding.setItem(data: SubsConfigData) {
        subscriptionName.setText(data.buttonMiddleDescription)
        subscriptionPrice.setText(data.buttonBottomDescription)
        data.topDescription?.let {
            topDescriptionGroup.visible()
            this.topDescription.setText(it)
        }

        data.buttonTopDescription?.let {
            middleDescription.visible()
            this.middleDescription.setText(it)
        }
        data.bottomDescription?.let {
            bottomDescriptionGroup.visible()
            this.bottomDescription.setText(it)
        }
    }


    /**
     * Reads the subscription state from AppSubscriptionStateProvider, not from the offers loaded
     * in onCreate.
     */
    fun hasSubscription() = AppSubscriptionStateProvider.hasSubscription()
}
