package com.cytelix.subscription.purchasevalidator

/**
 * The validator's config: the app's package name, its service account and that account's key.
 */
internal data class InternalPublisherConfig(
    val applicationName: String,
    val serviceAccountId: String,
    val p12FilePath: String,
)
