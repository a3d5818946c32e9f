/*
 * Stand-in for Firebase Performance Monitoring (not served; a monitoring service is not rebuilt):
 * it keeps the collection switch.
 */
package com.google.firebase.perf

class FirebasePerformance private constructor() {
    var isPerformanceCollectionEnabled = true

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
