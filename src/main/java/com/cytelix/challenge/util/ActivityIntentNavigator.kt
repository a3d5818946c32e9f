/*
 * Opens web pages through a view intent, so whichever installed app handles the address shows it.
 * The two policy shortcuts just pass fixed addresses to openUrl.
 */
package com.cytelix.challenge.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object ActivityIntentNavigator {
    fun showPrivacyPolicy(context: Context?) {
        openUrl(context,
            "https://www.company-site.example/privacy-policy/"
        )
    }

    fun showTermsOfService(context: Context?) {
        openUrl(context,
            "https://www.company-site.example/terms-of-service/"
        )
    }

    fun openUrl(context: Context?, url: String?) {
        // A null context turns the call into a silent no-op, and no activity is started.
        context?.let {
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            it.startActivity(viewIntent)
        }
    }
}
