/*
 * Checks that the subscription library starts from AppSubscriptionInitializer with this app's
 * config. The test points the library at the local config server and installs a plain PlayStore.
 * It also clears the config in ConfigDataHolder's static field through reflection, so init loads
 * the config again. It then calls init and waits for the ready callback before checking the app id
 * and the order of the products.
 */
package com.cytelix.challenge.ui.subscription

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import com.cytelix.challenge.util.BillingConstants
import com.cytelix.subscription.ConfigDataHolder
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.answerOf
import com.cytelix.subscription.useLocalConfigServer
import com.cytelix.subscription.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSubscriptionInitializerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theLibraryStartsWithThisAppsConfigAndItsProducts() {
        useLocalConfigServer()
        BillingClient.playStore = PlayStore()
        // Another test of this run may have initialised the library: forget its config.
        ConfigDataHolder::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)

        var ready = false
        // init finishes asynchronously: the callback sets ready, and waitUntil blocks until it
        // does.
        SubscriptionManager.init(AppSubscriptionInitializer(context)) { ready = true }
        waitUntil { ready }

        assertTrue(SubscriptionManager.isSubscriptionInitialized)
        // The config's app id must equal the package name of the Robolectric application.
        assertEquals(context.packageName, ConfigDataHolder.config.appId)
        val products = answerOf { SubscriptionManager.getAvailableProducts(it) }
        // The products must come monthly first, then annual, and the type checks on indices 0 and
        // 1 rely on that order.
        assertEquals(listOf(BillingConstants.currentMonthlySku, BillingConstants.currentAnnualSku), products.map { it.productId })
        assertTrue(products[0].isMonthlyItem() && products[1].isAnnualItem())
    }
}
