/*
 * Shared helpers for the library tests. TestPlayStore answers billing queries from lists that a
 * test fills. purchaseJson and subscription build the Play records it answers with. configItem and
 * configPlist build plist text, which parseConfig turns into products for initLibrary. waitUntil
 * and answerOf turn callback APIs into return values by running the main looper, where the billing
 * client posts its callbacks, until the answer arrives or 15 seconds pass.
 */
package com.cytelix.subscription

import android.content.Context
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.plistparser.PListXMLHandler
import com.cytelix.subscription.plistparser.PListXMLParser
import com.cytelix.subscription.promotions.DefaultAvailableProductFetcher
import com.cytelix.subscription.promotions.DefaultSubsConfigParser
import com.cytelix.subscription.promotions.SubsConfigData
import org.robolectric.Shadows.shadowOf

/**
 * The package name the library is initialised with; purchases and shared entries are expected to
 * carry it.
 */
const val APP_ID = "com.cytelix.challenge"

/** A Play Store that a test fills: the one way a test sets billing to paid. */
class TestPlayStore : PlayStore() {
    val products = mutableListOf<ProductDetails>()
    val owned = mutableListOf<Purchase>()
    val history = mutableListOf<PurchaseHistoryRecord>()
    /**
     * Null means no purchase screen opens, which the billing client reports as
     * BILLING_UNAVAILABLE; a list is the outcome of every purchase flow.
     */
    var purchaseOutcome: List<Purchase>? = null
    /**
     * Every BillingFlowParams passed to purchase, in call order, whatever the outcome.
     */
    val flows = mutableListOf<BillingFlowParams>()

    /**
     * The product type is ignored, so a product answers whichever type is asked for.
     */
    override fun productDetails(productIds: List<String>, productType: String) = products.filter { it.productId in productIds }
    /**
     * A copy, so adding to owned or history later leaves a list already handed out unchanged.
     */
    override fun purchases(productType: String) = owned.toList()
    override fun purchaseHistory(productType: String) = history.toList()
    override fun purchase(activity: android.app.Activity, params: BillingFlowParams) = purchaseOutcome.also { flows += params }

    fun install() = apply { BillingClient.playStore = this }
}

/**
 * State 0 reads as purchased and 4 as pending. purchaseJson("a", "t") gives
 * {"productIds":["a"],"purchaseToken":"t","purchaseState":0,"purchaseTime":1}.
 */
fun purchaseJson(productId: String, token: String, state: Int = 0, time: Long = 1L) =
    """{"productIds":["$productId"],"purchaseToken":"$token","purchaseState":$state,"purchaseTime":$time}"""

/**
 * Each pair becomes one offer: the first value is the offer token and the second its tags.
 */
fun subscription(productId: String, vararg offers: Pair<String, List<String>>) = ProductDetails(
    productId, BillingClient.ProductType.SUBS,
    offers.map { (token, tags) ->
        ProductDetails.SubscriptionOfferDetails(token, tags,
            ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("$4.99", "USD"))))
    })

/**
 * Builds one plist dict; the active period always starts on day 1 of startMonth, and the promotion
 * dict is written only when promoImage is set.
 */
fun configItem(
    position: Int, productId: String, userType: String = "all_user", offerTags: List<String> = emptyList(),
    startMonth: Int = 1, endMonth: Int = 12, endDay: Int = 31, promoImage: String? = null,
) = """<dict><key>position</key><integer>$position</integer><key>user_type</key><string>$userType</string>
<key>type</key><string>plan</string><key>product_id</key><string>$productId</string>
<key>offer_tags</key><array>${offerTags.joinToString("") { "<string>$it</string>" }}</array>
<key>active_periods</key><array><dict><key>start_month</key><integer>$startMonth</integer>
<key>start_day</key><integer>1</integer><key>end_month</key><integer>$endMonth</integer>
<key>end_day</key><integer>$endDay</integer></dict></array>
${promoImage?.let { "<key>promotion</key><dict><key>promo_image</key><string>$it</string></dict>" } ?: ""}</dict>"""

/**
 * The items go under the key situps, the key parseConfig and the dialog tests read.
 */
fun configPlist(vararg items: String) =
    """<?xml version="1.0" encoding="UTF-8"?><plist version="1.0"><dict><key>situps</key><array>${items.joinToString("")}</array></dict></plist>"""

fun parseConfig(xml: String): List<SubsConfigData> {
    // The handler must be set before parse; the products are then read from the situps key of the
    // handler's plist.
    val parser = PListXMLParser().apply { setHandler(PListXMLHandler()) }
    parser.parse(xml)
    return DefaultSubsConfigParser.parsePlist((parser.handler as PListXMLHandler).plist, "situps")
}

/** Initialises the library as the app does, with sharing and these products; no key ships. */
fun initLibrary(context: Context, products: List<SubsConfigData>) = SubscriptionManager.init(
    context, SubscriptionConfig(APP_ID, mapOf(
        Feature.SUBSCRIPTION_SHARING to FeatureValue.SubscriptionSharing(PublisherConfig("", "absent.p12")),
        Feature.SUBSCRIPTION_PROMOTIONS to FeatureValue.SubscriptionPromotions(DefaultAvailableProductFetcher(products)),
    )))

/** The config download goes to a closed port on this machine, so the asset is used. */
fun useLocalConfigServer() {
    System.setProperty("subscription.config.url", "http://127.0.0.1:1/")
}

/** Runs the main looper until the condition holds; the library works on other threads too. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (true) {
        // Runs every task queued on the paused main looper, including the billing client's posted
        // callbacks, before the condition is tested.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // The short sleep lets work on other threads move on before the looper runs again.
        Thread.sleep(5)
    }
}

/** The value a callback API answers with. */
fun <T> answerOf(call: ((T) -> Unit) -> Unit): T {
    // A callback that fires inside call is seen at the first check; a later call of the callback
    // overwrites the answer.
    var answer: Result<T>? = null
    call { answer = Result.success(it) }
    waitUntil { answer != null }
    // Only success is ever stored, so errors reach the caller as values, such as the Throwable
    // from listenerOf.
    return answer!!.getOrThrow()
}

/** A purchase listener that answers with the purchase or the error. */
fun listenerOf(answer: (Any) -> Unit) = object : PurchaseListener {
    override fun onPurchaseSuccessfully(purchase: PurchaseData) = answer(purchase)
    override fun onPurchaseError(throwable: Throwable) = answer(throwable)
}
