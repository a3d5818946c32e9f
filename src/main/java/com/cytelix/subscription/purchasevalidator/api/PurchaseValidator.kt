/*
 * Keeps the publisher configuration set by init and forwards purchase validation and expiry
 * lookups to one lazily built PublisherComponent. Until init runs, isInitialized is false and
 * reading config throws UninitializedPropertyAccessException, so init should come first.
 */
package com.cytelix.subscription.purchasevalidator.api

import android.content.Context

import com.cytelix.subscription.PublisherConfig
import com.cytelix.subscription.core.ComponentInitializerChecker
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.purchasevalidator.InternalPublisherConfig
import com.cytelix.subscription.purchasevalidator.PublisherComponent
import com.cytelix.subscription.purchasevalidator.PublisherCore
import com.cytelix.subscription.purchasevalidator.ValidatePurchaseListener
import com.cytelix.subscription.purchasevalidator.Validator

import timber.log.Timber

object PurchaseValidator : Validator, ComponentInitializerChecker {

    /**
     * Built on first use, not when the object loads; Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val validator by lazy { PublisherComponent(PublisherCore()) }
    private var configOrNull: InternalPublisherConfig? = null

    /**
     * Evaluated on every read, so it reflects the latest init call rather than a cached value.
     */
    internal val config get() = configOrNull ?: throw UninitializedPropertyAccessException("config")

    override val isInitialized: Boolean
        get() = configOrNull != null

    /**
     * Service account ID and p12 file path should be set before purchases can be validated.
     */
    fun init(appId: String, config: PublisherConfig) {
        Timber.i("Purchase validator initiated for: $appId")

        // A repeated init replaces the earlier configuration; only the service account ID and p12
        // path are copied from PublisherConfig, together with appId.
        configOrNull = InternalPublisherConfig(appId, config.serviceAccountId, config.p12FilePath)
    }

    override fun validatePurchases(
        context: Context,
        purchases: List<PurchaseData>,
        listener: ValidatePurchaseListener?
    ) {
        // Passed through unchanged; a null listener is handed to the component as is.
        validator.validatePurchases(context, purchases, listener)
    }

    override fun getLastProductExpiredTime(
        context: Context,
        purchases: List<PurchaseData>,
        onExpiredTimeReceived: (Long?) -> Unit
    ) {
        validator.getLastProductExpiredTime(context, purchases, onExpiredTimeReceived)
    }
}
