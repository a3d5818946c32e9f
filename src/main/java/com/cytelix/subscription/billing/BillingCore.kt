/*
 * Wraps the Google Play BillingClient to connect, query product details and purchases, run the
 * purchase flow, and acknowledge or consume purchases. A purchase starts in the public
 * launchBillingFlow, which stores the caller's listener and product type. It then fetches product
 * details, picks an offer token and opens the Play purchase screen. The outcome arrives in the
 * purchases-updated listener, which validates it, reports each completed purchase and then
 * acknowledges or consumes it according to the stored type. Every response posted through
 * postPurchaseResponse runs on the main thread and then clears that shared state, so each flow
 * must set it again.
 */
package com.cytelix.subscription.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.cytelix.subscription.PurchaseMapper
import com.cytelix.subscription.SubscriptionItem
import com.cytelix.subscription.core.postOnMainThread
import timber.log.Timber

internal class BillingCore(context: Context) {

    /**
     * Product type of the flow in progress; read by the purchases-updated listener and by
     * acknowledgePurchase, and reset to null by clearBillingFlow.
     */
    private var productTypeSelected: ProductType? = null

    /**
     * Receives the outcome of the current flow; it is nulled after the first posted response, so
     * later posted blocks in the same flow find no listener.
     */
    internal var purchaseListener: PurchaseListener? = null

    /**
     * Declared before the init block, so the client already exists when init connects it; purchase
     * results from every flow come through the listener set here.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(getPurchasesUpdatedListener())
        .enablePendingPurchases()
        .build()

    init {
        // Connect to Google Play right away.
        ensureServiceConnection()
    }

    //region - Public methods
    fun launchBillingFlow(
        activity: Activity,
        subscriptionItem: SubscriptionItem,
        purchaseListener: PurchaseListener,
        getProductType: () -> ProductType?
    ) {
        // The listener is stored even when no type is returned; with a null type nothing is
        // launched and no error is posted.
        this.purchaseListener = purchaseListener
        productTypeSelected = getProductType()
        productTypeSelected?.also {
            launchBillingFlow(activity, subscriptionItem, it.value)
        }
    }

    /**
     * Retrieve a value for [Purchase.isAcknowledged] within the returned purchases.
     */
    fun getSubscriptionPurchases(onPurchasesReceivedListener: (List<Purchase>) -> Unit) {
        // The query waits for a ready connection, and every returned subscription purchase is
        // passed to acknowledgeSubscriptionItem after the listener is given the filtered list.
        ensureServiceConnection {
            getPurchases(ProductType.SUBS.value, { postOnMainThread { onPurchasesReceivedListener(it) } }, { acknowledgeSubscriptionItem(it) })
        }
    }

    /**
     * Retrieve a value for [Purchase.isAcknowledged] within the returned purchases.
     */
    fun getSubscriptionPurchasesHistory(onPurchasesReceivedListener: (List<Purchase>) -> Unit) {
        ensureServiceConnection {
            // Same path as getSubscriptionPurchases, but over purchase history records rebuilt as
            // Purchase objects.
            getPurchasesHistory(ProductType.SUBS.value, { postOnMainThread { onPurchasesReceivedListener(it) } }, { acknowledgeSubscriptionItem(it) })
        }
    }

    /**
     * [Purchase]s made of INAPP are not acknowledged here. See [acknowledgePurchase] for more details.
     */
    fun getInAppPurchases(onPurchasesReceivedListener: (List<Purchase>) -> Unit) {
        ensureServiceConnection {
            // No acknowledge callback is passed, so in-app purchases are only reported.
            getPurchases(ProductType.INAPP.value, { postOnMainThread { onPurchasesReceivedListener(it) } })
        }
    }

    /**
     * Returns product details from Google Billing if the product and the product type exists.
     * @param productId your predefined ID of product.
     * @param productType can be [ProductType.INAPP] or [ProductType.SUBS].
     */
    fun getProductDetails(productId: String, productType: String, onReceived: (ProductDetails?) -> Unit) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()

        // Only the first entry is used; a query for one ID that returns one item yields that item,
        // while a non-OK code or an empty list yields null, both delivered on the main thread.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                postOnMainThread { onReceived(productDetailsList[0]) }
            } else {
                postOnMainThread { onReceived(null) }
            }
        }
    }

    fun ensureServiceConnection(onConnected: (() -> Unit)? = null) {
        Timber.d("BillingClient: Start connection...")
        // When already connected, onConnected runs synchronously on the calling thread.
        if (isBillingClientReady()) {
            Timber.d("BillingClient: is already connected.")
            onConnected?.invoke()
            return
        }
        // Otherwise onConnected runs only after a successful setup; if setup fails it is never
        // called, so the caller's listener gets no answer.
        startServiceConnection(onConnected)
    }

    fun isBillingClientReady(): Boolean = billingClient.isReady
    //endregion

    //region - Helpers
    fun getPurchases(
        productType: String,
        onPurchasesReceivedListener: (List<Purchase>) -> Unit,
        acknowledgePurchase: ((Purchase) -> Unit)? = null
    ) {
        // When not connected the listener gets an empty list right away instead of a query.
        if (!billingClient.isReady) {
            onPurchasesReceivedListener(listOf())
            return
        }

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        billingClient.queryPurchasesAsync(params) { billingResult, purchasesList ->
            onQueryPurchasesResponse(billingResult, purchasesList, onPurchasesReceivedListener)
            // Acknowledgement covers every returned purchase, including ones that
            // onQueryPurchasesResponse filtered out for having no products; map is used only for
            // its side effects.
            purchasesList.map { acknowledgePurchase?.invoke(it) }
        }
    }

    fun getPurchasesHistory(
        productType: String,
        onPurchasesReceivedListener: (List<Purchase>) -> Unit,
        acknowledgePurchase: ((Purchase) -> Unit)? = null
    ) {
        if (!billingClient.isReady) {
            onPurchasesReceivedListener(listOf())
            return
        }

        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(productType)
            .build()

        billingClient.queryPurchaseHistoryAsync(params) { billingResult, historyRecordList ->
            val purchasesList = historyRecordList?.map {
                Purchase(it.originalJson, it.signature)
            }?.toMutableList() ?: mutableListOf()
            onQueryPurchasesResponse(billingResult, purchasesList, onPurchasesReceivedListener)
            purchasesList.map { acknowledgePurchase?.invoke(it) }
        }
    }

    private fun startServiceConnection(onConnected: (() -> Unit)?) {
        Timber.d("BillingClient: Start connection...")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Timber.d("BillingClient: Connected.")
                    onConnected?.invoke()
                } else {
                    Timber.e("BillingClient: Connection failed with response code ${billingResult.responseCode}.")
                }
            }

            // A disconnect is only logged; the next ensureServiceConnection sees isReady false and
            // starts a new connection.
            override fun onBillingServiceDisconnected() {
                Timber.d("BillingClient: Disconnected.")
            }
        })
    }

    private fun launchBillingFlow(activity: Activity,
            subscriptionItem: SubscriptionItem,
            productType: String) {
        Timber.i("Starting to launch billing flow for ${subscriptionItem.productId} from $activity")
        if (!isBillingClientReady()) {
            postPurchaseError("Billing client is not connected.")
            return
        }

        // The callback runs on the main thread, because getProductDetails posts its result there.
        getProductDetails(subscriptionItem.productId, productType) { productDetails ->
            val offerToken = getOfferTokenByOfferTags(productDetails, subscriptionItem.offerTags)
            val result = if (offerToken != null && productDetails != null) {
                val productDetailsParams = ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
                val productDetailsParamsList = listOf(productDetailsParams)
                val params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                billingClient.launchBillingFlow(activity, params)
            } else {
                null
            }

            // Only missing details or a missing offer token reach onPurchaseError here; the
            // BillingResult from launchBillingFlow is not inspected.
            if (result == null) {
                purchaseListener?.onPurchaseError(IllegalStateException("Unable to get the product details for ${subscriptionItem.productId}."))
            }
        }
    }

    /**
     * Prefers the first offer whose tags include all requested tags, falling back to the offer
     * with the fewest tags. For requested ["promo"] and offers tagged [] and ["promo","trial"],
     * the second is chosen; with no requested tags, containsAll is true for the first offer, so it
     * is returned.
     */
    private fun getOfferTokenByOfferTags(productDetails: ProductDetails?, offerTags: List<String>): String? {
        return productDetails?.subscriptionOfferDetails
            ?.firstOrNull { offer -> offer.offerTags.containsAll(offerTags) }
            ?.offerToken
            ?.also {
                Timber.i("Found offer with tags $offerTags.`")
            }
            ?: productDetails?.subscriptionOfferDetails
                ?.minByOrNull { subscriptionOfferDetails -> subscriptionOfferDetails.offerTags.size }
                ?.offerToken
                ?.also {
                    Timber.i("The requested offer with tags $offerTags could not be fetched, returning base plan.")
                }
    }

    /**
     * Checks run in order: response code, a non-empty purchase list, a selected product type, then
     * at least one completed purchase. Each failure posts an error, which also clears the flow
     * state.
     */
    private fun getPurchasesUpdatedListener() = PurchasesUpdatedListener { billingResult, purchases ->
        Timber.i("Purchase update listener called.")

        if (billingResult.responseCode != BillingResponseCode.OK) {
            postPurchaseError("Invalid response code: ${billingResult.responseCode}")
            return@PurchasesUpdatedListener
        }

        if (purchases == null || purchases.isEmpty()) {
            postPurchaseError("Purchases were not received.")
            return@PurchasesUpdatedListener
        }

        if (productTypeSelected == null) {
            postPurchaseError("Product Type was not set. (SUBS or INAPP)")
            return@PurchasesUpdatedListener
        }

        // Pending purchases are skipped; if all are pending, the states are reported as an error.
        val completedPurchases = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (completedPurchases.isEmpty()) {
            postPurchaseError("Purchase is not completed yet. (state: ${purchases.map { it.purchaseState }})")
            return@PurchasesUpdatedListener
        }

        Timber.i("Purchase bought successfully.")
        // For each purchase the success callback is posted and acknowledgement is started at once,
        // so acknowledgePurchase runs before the posted block clears productTypeSelected.
        completedPurchases.forEach {
            postPurchaseResponse {
                purchaseListener?.onPurchaseSuccessfully(PurchaseMapper.toPurchaseData(it))
            }
            acknowledgePurchase(it)
        }
    }

    private fun postPurchaseError(errorMessage: String) {
        Timber.e(errorMessage)
        postPurchaseResponse {
            purchaseListener?.onPurchaseError(IllegalStateException(errorMessage))
        }
    }

    private fun onQueryPurchasesResponse(billingResult: BillingResult,
            purchasesList: List<Purchase>,
            listener: (List<Purchase>) -> Unit) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // Purchases with an empty products list are dropped; a non-OK code gives the listener
            // an empty list.
            listener(purchasesList.filter { it.products.isNotEmpty() })
        } else {
            listener(listOf())
        }
    }

    private fun postPurchaseResponse(block: () -> Unit) {
        postOnMainThread {
            block()
            // Runs after the block, so the callback still sees the listener and type of its own
            // flow.
            clearBillingFlow()
        }
    }

    private fun clearBillingFlow() {
        productTypeSelected = null
        purchaseListener = null
    }
    //endregion

    //region - Public methods
    fun acknowledgePurchase(purchase: Purchase) {
        // The action depends on productTypeSelected, so this must run while a flow's type is still
        // set; with a null type it only logs.
        Timber.i("Starting to acknowledge purchase for $productTypeSelected...")
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Timber.e("Invalid purchase state: ${purchase.purchaseState}")
            return
        }

        // Ensure entitlement was not already granted for this purchaseToken.
        if (purchase.isAcknowledged) {
            Timber.i("Purchase is already acknowledge.")
            return
        }

        // Acknowledge or consume depending on the product type.
        when (productTypeSelected) {
            ProductType.SUBS -> acknowledgeSubscriptionItem(purchase)
            // In-app items are consumed rather than acknowledged, which lets them be bought again;
            // the stored listener is given the consume result.
            ProductType.INAPP -> acknowledgeInAppItem(purchase, purchaseListener)
            null -> Timber.e("Product Type was not set. (SUBS or INAPP)")
        }
    }

    fun acknowledgeSubscriptionItem(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
        // The result is only logged; no listener is told of acknowledgement failures.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) {
            if (it.responseCode != BillingResponseCode.OK) {
                Timber.e("Invalid response code: ${it.responseCode}")
            } else {
                Timber.i("Purchase acknowledge successfully.")
            }
        }
    }

    fun acknowledgeInAppItem(purchase: Purchase, purchaseListener: PurchaseListener? = null) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The consume outcome goes to the passed listener on the main thread, and the shared flow
        // state is then cleared through postPurchaseResponse.
        billingClient.consumeAsync(params) { billingResult, _ ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                val errorMessage = "Invalid response code: ${billingResult.responseCode}"
                Timber.e(errorMessage)
                postPurchaseResponse {
                    purchaseListener?.onPurchaseError(IllegalStateException(errorMessage))
                }
            } else {
                Timber.i("Purchase acknowledge successfully.")
                postPurchaseResponse {
                    purchaseListener?.onPurchaseSuccessfully(PurchaseMapper.toPurchaseData(purchase))
                }
            }
        }
    }
    //endregion

    enum class ProductType(val value: String) {
        /**
         * value holds the BillingClient product-type string used in product and purchase queries.
         */
        SUBS(BillingClient.ProductType.SUBS), //Subscription
        INAPP(BillingClient.ProductType.INAPP) //In-app product
    }
}
