/*
 * Groups app sources into the families that choose the creator and fetcher use cases.
 */
package com.cytelix.achievements.api

enum class AppType {

    RUNS,

    CHALLENGE,

    SEVEN_MINUTES,

    RUNSPACE
}
