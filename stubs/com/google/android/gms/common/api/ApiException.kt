/*
 * Stand-in for Google Play services' ApiException (play-services-base is not served here).
 */
package com.google.android.gms.common.api

open class ApiException(val statusCode: Int, message: String? = null) : Exception("$statusCode: ${message ?: ""}")
