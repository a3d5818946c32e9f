/*
 * Builds ACTION_SEND intents that hand an image Uri to one of three specific social apps. Each
 * share method first checks that the target package is installed, then pins the intent to that
 * package and confirms some activity can resolve it. On either failure it shows a long toast with
 * that app's own message string and returns null, so callers must null-check before starting the
 * intent; the class never starts the activity itself.
 */
package com.cytelix.challenge.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.cytelix.challenge.R
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Social media helper
 * Contains facebook, instagram and twitter methods
 * @constructor
 *
 * @param context - context
 */
class SocialMediaShare(val context: Context) : KoinComponent{

    /**
     * Resource provider instance
     */
    private val resourceProvider: ResourceProvider by inject()

    /**
     * Share on Facebook
     *
     * @param uri - file Uri
     * @return Intent
     */
    fun shareOnFacebook(uri: Uri): Intent? {
        // There are two separate checks because the package may be installed yet expose no
        // activity for ACTION_SEND with this type, which isIntentSolvable catches.
        return if (isAppInstalled("com.facebook.katana")) {
            val intent = Intent(Intent.ACTION_SEND)
            // The wildcard type lets the target accept any image format, while the other two
            // methods declare image/jpg.
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)

            // setPackage restricts resolution to this one app, so no chooser appears and
            // resolveActivity only finds its activities.
            intent.setPackage("com.facebook.katana")

            if (isIntentSolvable(intent)) {
                intent
            } else {
                Toast.makeText(context, resourceProvider.getString(R.string.share_facebook), Toast.LENGTH_LONG).show()
                null
            }
        } else {
            Toast.makeText(context, resourceProvider.getString(R.string.share_facebook), Toast.LENGTH_LONG).show()
            null
        }
    }

    /**
     * Share on Instagram
     *
     * @param uri - file Uri
     * @return Intent
     */
    fun shareOnInstagram(uri: Uri): Intent? {
        return if (isAppInstalled("com.instagram.android")) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/jpg"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setPackage("com.instagram.android")
            // Grants the receiving app read access to the Uri, which it needs when the Uri points
            // at a content provider owned by this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (isIntentSolvable(intent)) {
                intent
            } else {
                Toast.makeText(context, resourceProvider.getString(R.string.share_instagram), Toast.LENGTH_LONG).show()
                null
            }
        } else {
            Toast.makeText(context, resourceProvider.getString(R.string.share_instagram), Toast.LENGTH_LONG).show()
            null
        }
    }

    /**
     * Share on Twitter
     *
     * @param uri - file Uri
     * @return Intent
     */
    fun shareOnTwitter(uri: Uri): Intent? {
        return if (isAppInstalled("com.twitter.android")) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/jpg"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setPackage("com.twitter.android")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (isIntentSolvable(intent)) {
                intent
            } else {
                Toast.makeText(context, resourceProvider.getString(R.string.share_twitter), Toast.LENGTH_LONG).show()
                null
            }
        } else {
            Toast.makeText(context, resourceProvider.getString(R.string.share_twitter), Toast.LENGTH_LONG).show()
            null
        }
    }

    /**
     * Check is app installed
     *
     * @param packageName - package name
     * @return boolean
     */
    private fun isAppInstalled(packageName: String): Boolean {
        val packageManager: PackageManager = context.packageManager
        return try {
            // Only success matters here; the returned info is discarded, and a
            // NameNotFoundException means the package is absent.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Check if intent is solvable
     *
     * @param intent - package intent
     * @return boolean
     */
    private fun isIntentSolvable(intent: Intent): Boolean {
        // resolveActivity returns null when no installed activity matches the intent's action,
        // type and package.
        return intent.resolveActivity(context.packageManager) != null
    }
}
