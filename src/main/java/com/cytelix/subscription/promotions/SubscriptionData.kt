/*
 * Joined with ".plist", name and version make the remote config file name.
 */
package com.cytelix.subscription.promotions

internal const val configFileName = "subscription_config_android_"

internal const val configFileVersion = "v1_1"
