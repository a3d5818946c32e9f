package com.cytelix.challenge.ui.subscription

import android.content.Context
import com.cytelix.challenge.promoholiday.APP_CONFIG_ROOT_KEY
import com.cytelix.subscription.Feature
import com.cytelix.subscription.FeatureValue
import com.cytelix.subscription.PublisherConfig
import com.cytelix.subscription.SubscriptionConfig
import com.cytelix.subscription.SubscriptionInitializer
import com.cytelix.subscription.promotions.DefaultAvailableProductFetcher
import com.cytelix.subscription.promotions.DefaultSubsConfigParser
import com.cytelix.subscription.promotions.SubsConfigFetcher

/**
 * The subscription config this app runs with: its package name, subscription sharing checked by
 * the purchase validator, and the products of the subscription config under this app's root key.
 */
class AppSubscriptionInitializer(private val context: Context) : SubscriptionInitializer() {

    companion object {
        /**
         * No service-account key ships with the app: the validator finds no asset at this path and
         * refuses every shared purchase.
         */
        private const val SERVICE_ACCOUNT_ID = ""
        private const val P12_FILE_PATH = "subscription_service_account.p12"
    }

    override fun provideSubscriptionConfig(onInitReady: (context: Context, config: SubscriptionConfig) -> Unit) {
        SubsConfigFetcher.getSubsConfigData(context, APP_CONFIG_ROOT_KEY, DefaultSubsConfigParser) { products ->
            onInitReady(
                context,
                SubscriptionConfig(
                    appId = context.packageName,
                    features = mapOf(
                        Feature.SUBSCRIPTION_SHARING to
                            FeatureValue.SubscriptionSharing(PublisherConfig(SERVICE_ACCOUNT_ID, P12_FILE_PATH)),
                        Feature.SUBSCRIPTION_PROMOTIONS to
                            FeatureValue.SubscriptionPromotions(DefaultAvailableProductFetcher(products.filterNotNull())),
                    ),
                ),
            )
        }
    }
}
