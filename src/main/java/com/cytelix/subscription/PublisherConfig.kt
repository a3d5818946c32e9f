package com.cytelix.subscription

/**
 * The service account that checks shared purchases with Google Play, and the asset holding its
 * PKCS#12 key.
 */
data class PublisherConfig(
    val serviceAccountId: String,
    val p12FilePath: String,
)
