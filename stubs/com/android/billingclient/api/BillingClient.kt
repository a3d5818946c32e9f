/*
 * Stand-in for Google Play Billing's client (a billing service is not rebuilt). Under Robolectric
 * there is no Play Store to bind to, so this client connects at once to a PlayStore that sells
 * nothing and holds no purchase: every query answers OK and empty, and a purchase screen cannot
 * open, so the user stays unpaid. A test alone may install a PlayStore that answers otherwise.
 * Callbacks arrive on the main thread, as the real client's do. Only the members the app calls.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** What the Play Store behind the client answers: here, nothing offered and nothing bought. */
open class PlayStore {
    open fun productDetails(productIds: List<String>, productType: String): List<ProductDetails> = emptyList()
    open fun purchases(productType: String): List<Purchase> = emptyList()
    open fun purchaseHistory(productType: String): List<PurchaseHistoryRecord> = emptyList()
    /** The purchase screen's outcome, or null when no purchase screen can open. */
    open fun purchase(activity: Activity, params: BillingFlowParams): List<Purchase>? = null
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val details = params.productList.groupBy { it.productType }
            .flatMap { (type, products) -> playStore.productDetails(products.map { it.productId }, type) }
        post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val purchases = playStore.purchases(params.productType)
        post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases) }
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        val records = playStore.purchaseHistory(params.productType)
        post { listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), records) }
    }

    /** The outcome also goes to the PurchasesUpdatedListener, as with the real client. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchases = playStore.purchase(activity, params)
        val result = BillingResult(if (purchases == null) BillingResponseCode.BILLING_UNAVAILABLE else BillingResponseCode.OK)
        post { listener?.onPurchasesUpdated(result, purchases) }
        return result
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        // The params are ignored, so a purchase's isAcknowledged still reads from its JSON. The
        // real client acknowledges the token with Google Play.
        post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // Nothing changes here: the purchase stays in whatever the PlayStore answers. A purchase
        // the real client consumes is no longer returned as owned.
        post { listener.onConsumeResponse(BillingResult(BillingResponseCode.OK), params.purchaseToken) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * Without a listener this still builds, and purchase outcomes then go nowhere. The real
         * builder's build() throws when no purchases-updated listener was set.
         */
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    companion object {
        /** The store every client asks; only a test installs another. */
        @JvmStatic
        var playStore: PlayStore = PlayStore()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, records: List<PurchaseHistoryRecord>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchaseHistoryParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            fun build() = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails(val offerToken: String, val offerTags: List<String>, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(val formattedPrice: String, val priceCurrencyCode: String)
}

/**
 * A purchase as Play's JSON tells it: "productIds" (or "productId"), "purchaseToken",
 * "purchaseTime", "acknowledged" and "purchaseState" (0 purchased, 4 pending).
 */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })
    val purchaseToken: String get() = json.optString("purchaseToken")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val purchaseState: Int
        get() = when (json.optInt("purchaseState", -1)) {
            0 -> PurchaseState.PURCHASED
            4 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED_STATE
        }

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String)
