/*
 * Exposes the subscription library as a singleton facade: the config-taking init stores the config
 * and starts billing, the purchase-data proxy, the validator and promotion use case (only when
 * their features are on) and connectivity tracking. Most public operations go through
 * runWithInitCheck, which runs the operation on the main thread when setup is ready and otherwise
 * calls a fallback that hands the caller an error, an empty list or null. Use cases are created
 * lazily on first use, and buySubscription picks one of three purchase flows from the feature
 * flags.
 */
package com.cytelix.subscription

import android.app.Activity
import android.content.Context
import com.cytelix.subscription.billing.PurchaseListener
import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.connectivity.NetworkConnectivityManager
import com.cytelix.subscription.core.ComponentInitializerChecker
import com.cytelix.subscription.core.PriceData
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.postOnMainThread
import com.cytelix.subscription.promotions.AvailableProductFetcher
import com.cytelix.subscription.promotions.ExpiredUserPromotion
import com.cytelix.subscription.promotions.SubsConfigData
import com.cytelix.subscription.promotions.expired.DetectDisplayExpiredUserPromotionalPopupUseCase
import com.cytelix.subscription.purchasevalidator.api.PurchaseValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object InternalSubscriptionManager : Subscription, ComponentInitializerChecker {

  private var initializer: SubscriptionInitializer? = null

  /**
   * True only after sharedPromoSubscriptionUseCase is assigned. Because this object is one of the
   * checked components, isSubscriptionInitialized stays false until that happens.
   */
  override val isInitialized: Boolean
    get() = ::sharedPromoSubscriptionUseCase.isInitialized

  override val isSubscriptionInitialized: Boolean get() {
    // map evaluates the block on every visitor before any, so every component's flag is read and
    // no check short-circuits; the result is true when at least one component reports false.
    fun visit(
      block: ComponentInitializerChecker.() -> Boolean,
      vararg visitors: ComponentInitializerChecker,
    ) = visitors.map { it.block() }.any { !it }

    Timber.d("Starting to check if all subscription components are initialized..")
    // Example: if PurchaseValidator reports false, visit returns true and the getter returns
    // false.
    val checkHasUninitializedComponent = visit(
      {
        isInitialized
      },
      ConfigDataHolder, SubscriptionBilling, PurchaseValidator, this,
    )
    Timber.d("Subscription components initialization check finished. Component uninitialized found: $checkHasUninitializedComponent")
    return !checkHasUninitializedComponent
  }

  /**
   * Assigned only by init when promotions are enabled and ConfigDataHolder has a product fetcher;
   * reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var sharedPromoSubscriptionUseCase: SharedPromoSubscriptionUseCase

  private val priceFetcherUseCase by lazy { PriceFetcherUseCase() }

  private val subscriptionSynchronizerUseCase by lazy { SubscriptionSynchronizerUseCase() }

  private val restoreInAppUseCase by lazy { RestoreInAppUseCase() }

  private val restoreSharedSubscriptionsUseCase by lazy { RestoreSharedSubscriptionsUseCase() }

  private val restoreSubscriptionsUseCase by lazy { RestoreSubscriptionsUseCase() }

  private val detectDisplayPromotionForExpiredUserUseCase by lazy { DetectDisplayExpiredUserPromotionalPopupUseCase() }

  private val subscriptionPurchaseUseCase by lazy { SubscriptionPurchaseUseCase() }

  private val sharedSubscriptionPurchaseUseCase by lazy { SharedSubscriptionPurchaseUseCase() }

  /**
   * One Throwable instance is built lazily and handed to every failed purchase listener.
   */
  private val initException by lazy { Throwable("Subscription library is not initialised properly") }

  /**
   * Keeping the initializer switches runWithInitCheck to the initializer-driven path for all later
   * calls.
   */
  override fun init(initializer: SubscriptionInitializer, onInitReady: (() -> Unit)?) {
    this.initializer = initializer
    initializer.init(onInitReady)
  }

  override fun init(context: Context, config: SubscriptionConfig) {
    // Must come first, because the feature checks and feature lookups below read
    // ConfigDataHolder.config.
    ConfigDataHolder.config = config
    SubscriptionBilling.init(context)
    PurchaseDataInterceptorProxy.init(context)
    if (isSubscriptionSharingEnabled()) {
      // The cast throws ClassCastException if the sharing feature is mapped to a value of another
      // FeatureValue type.
      val publisherConfig = (ConfigDataHolder.config.features[Feature.SUBSCRIPTION_SHARING] as FeatureValue.SubscriptionSharing).publisherConfig
      PurchaseValidator.init(ConfigDataHolder.config.appId, publisherConfig)
    }
    if (isSubscriptionPromotionsEnabled()) {
      ConfigDataHolder.availableProductFetcher?.let { productFetcher ->
        sharedPromoSubscriptionUseCase = SharedPromoSubscriptionUseCase(productFetcher)
      }
    }
    NetworkConnectivityManager.init(context)
  }

  override fun buySubscription(
    activity: Activity,
    subscriptionItem: SubscriptionItem,
    userUid: String?,
    purchaseListener: PurchaseListener?,
  ) = runWithInitCheck({

    // Promotions take precedence: with both promotions and sharing enabled, only the promotion
    // flow runs.
    if (isSubscriptionPromotionsEnabled()) {
      sharedPromoSubscriptionUseCase.execute(activity, userUid, purchaseListener, subscriptionItem)
    } else if (isSubscriptionSharingEnabled()) {
      sharedSubscriptionPurchaseUseCase.execute(activity, subscriptionItem, userUid, purchaseListener)
    } else {
      subscriptionPurchaseUseCase.execute(activity, subscriptionItem, purchaseListener)
    }
  }, {
    // The listener gets the shared init error and no purchase flow starts.
    purchaseListener?.onPurchaseError(initException)
  })

  override fun restoreSubs(
    context: Context,
    userUid: String?,
    onRestored: (List<PurchaseData>) -> Unit,
  ) = runWithInitCheck({
    // Without sharing, restore needs neither context nor user id.
    if (!isSubscriptionSharingEnabled()) {
      Timber.i("Subscription: Start the restoreSubs without SubscriptionSharing enabled $onRestored")
      restoreSubscriptionsUseCase.execute(onRestored)
    } else {
      Timber.i("Subscription: Start the restoreSubs $onRestored")
      restoreSharedSubscriptionsUseCase.execute(context, userUid, onRestored)
    }
  }, { onRestored(listOf()) })

  override fun detectDisplayPromotionForExpiredUser(
    context: Context,
    userUid: String?,
    forcePromotionPopup: Boolean,
    onDisplayPromotionDetected: (data: ExpiredUserPromotion) -> Unit,
  ) = runWithInitCheck({
    Timber.i("Subscription: Start detecting to display the promotion for expired user..")
    detectDisplayPromotionForExpiredUserUseCase.execute(
      context = context,
      userUid = userUid,
      forcePromotionPopup = forcePromotionPopup,
      onDisplayPromotionDetected = onDisplayPromotionDetected,
    )
  }, { onDisplayPromotionDetected(ExpiredUserPromotion(false, 0L, null)) })

  override fun restoreInApps(onRestored: (List<PurchaseData>) -> Unit) = runWithInitCheck({

    restoreInAppUseCase.execute(onRestored)
  }, { onRestored(listOf()) })

  override fun syncSubscriptions(
    context: Context,
    userUid: String?,
    onSyncFinished: (PurchaseDataResult) -> Unit,
  ) = runWithInitCheck({

    subscriptionSynchronizerUseCase.execute(context, userUid, onSyncFinished)
  }, { onSyncFinished(PurchaseDataResult(false, listOf())) })

  override fun getSubscriptionPrice(productId: String, onReceived: ((PriceData?) -> Unit)?) =
    runWithInitCheck({
      priceFetcherUseCase.execute(productId, onReceived)
    }, { onReceived?.invoke(null) })

  /**
   * Uses the same price fetcher as getSubscriptionPrice, so subscription and in-app prices are
   * looked up identically by product id.
   */
  override fun getInAppPrice(productId: String, onReceived: ((PriceData?) -> Unit)?) =
    runWithInitCheck({
      priceFetcherUseCase.execute(productId, onReceived)
    }, { onReceived?.invoke(null) })

  override fun getAvailableProducts(onReceived: (List<SubsConfigData>) -> Unit) =
    runWithInitCheck({
      // A missing product fetcher yields an empty list instead of null.
      onReceived(ConfigDataHolder.availableProductFetcher?.availableProducts ?: listOf())
    }, { onReceived(listOf()) })

  /**
   * Bypasses the init check and may return null before init has set a fetcher.
   */
  override fun getAvailableProductFetcher(): AvailableProductFetcher? =
    ConfigDataHolder.availableProductFetcher

  /**
   * Both callbacks always run on the main thread, so callers may touch UI in either.
   */
  private fun runWithInitCheck(onInitReady: () -> Unit, onError: () -> Unit) {
    // With an initializer, readiness is its decision, and the block it runs checks the billing
    // connection as well.
    initializer?.runWithInitCheck {
      // The connection check runs on the IO dispatcher in a fresh scope per call; nothing keeps or
      // cancels the launched job.
      CoroutineScope(Dispatchers.IO).launch {
        if (!SubscriptionBilling.isBillingClientConnected()) {
          withContext(Dispatchers.Main) {
            onError()
          }
        } else {
          withContext(Dispatchers.Main) {
            onInitReady()
          }
        }
      }
    } ?: run {
      // Without an initializer, readiness depends only on every component's own initialized flag
      // and not on the billing connection.
      if (isSubscriptionInitialized) {
        postOnMainThread {
          onInitReady()
        }
      } else {
        Timber.w("Subscription is not initialised!")
        postOnMainThread {
          onError()
        }
      }
    }
  }
}
