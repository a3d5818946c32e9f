// Stand-in for the Mailchimp Android SDK (not served here): the configuration the app builds.
package com.mailchimp.sdk.core

import android.content.Context

class MailchimpSdkConfiguration private constructor(
    val context: Context,
    val sdkKey: String,
    val isDebugModeEnabled: Boolean,
    val isAutoTaggingEnabled: Boolean
) {
    class Builder(private val context: Context, private val sdkKey: String) {
        private var debugMode = false
        private var autoTagging = false

        fun isDebugModeEnabled(enabled: Boolean) = apply { debugMode = enabled }

        fun isAutoTaggingEnabled(enabled: Boolean) = apply { autoTagging = enabled }

        fun build() = MailchimpSdkConfiguration(context, sdkKey, debugMode, autoTagging)
    }
}
