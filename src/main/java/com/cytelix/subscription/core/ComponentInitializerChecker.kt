package com.cytelix.subscription.core

/**
 * A part of the library that reports whether its init has run.
 */
interface ComponentInitializerChecker {
    val isInitialized: Boolean
}
