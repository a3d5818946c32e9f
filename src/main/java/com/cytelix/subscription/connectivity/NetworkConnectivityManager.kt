package com.cytelix.subscription.connectivity

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device is online; false until init has run.
 */
object NetworkConnectivityManager {

    private var connectivityManager: ConnectivityManager? = null

    fun init(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun hasNetworkConnection(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true
}
