/*
 * Lists the apps this module can be configured for, each tied to the AppType that selects its
 * achievement use cases.
 */
package com.cytelix.achievements.api

enum class AppSource(val type: AppType) {

    C25K(AppType.RUNS),

    C13K(AppType.RUNS),

    C10K(AppType.RUNS),

    C26K(AppType.RUNS),

    PULLUPS(AppType.CHALLENGE),

    PUSHUPS(AppType.CHALLENGE),

    SITUPS(AppType.CHALLENGE),

    SQUATS(AppType.CHALLENGE),

    SEVEN_MINUTES(AppType.SEVEN_MINUTES),

    RUNSPACE(AppType.RUNSPACE)
}
