package com.cytelix.challenge.util

import android.app.Activity

object ViewUtils {
    /**
     * The height of the activity's display in pixels.
     */
    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}
