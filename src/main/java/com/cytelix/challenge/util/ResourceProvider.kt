/*
 * Wraps a Context so callers can read strings, colors, drawable ids, raw sound descriptors and
 * package details without holding the Context themselves.
 */
package com.cytelix.challenge.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import androidx.core.content.ContextCompat

class ResourceProvider(
    val context: Context
) {

    fun getString(id: Int): String {
        return context.getString(id)
    }

    fun getPackageName(): String {
        return context.packageName
    }

    fun getVersionName(): String {
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        // When the package lookup fails the exception is printed and an empty string is returned
        // instead of null.
        return packageInfo?.versionName.orEmpty()
    }

    fun getDrawableByResourceName(name: String): Int {
        // getIdentifier returns 0 when no drawable has this name, so callers get 0 rather than an
        // exception.
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    fun getColorByResourceName(name: String): Int {
        return ContextCompat.getColor(
            context,
            context.resources.getIdentifier(name, "color", context.packageName)
        )
    }

    /**
     * The caller owns the returned open descriptor and must close it.
     */
    fun getSound(soundId: Int): AssetFileDescriptor {
        return context.resources.openRawResourceFd(soundId)
    }

    fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }
}
