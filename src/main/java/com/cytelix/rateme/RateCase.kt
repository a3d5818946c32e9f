/*
 * Describes a rate case that is completed once its events fire consecutively in order, e.g. [A, B]
 * within [C, A, B].
 */
package com.cytelix.rateme

data class RateCase(
    val key: String,
    val events: List<RateEvent>,
    val independent: Boolean = false
) {

    fun isCompleted(firedEvents: List<RateEvent>): Boolean {
        return firedEvents
            .windowed(size = events.size)
            .any { window -> window.zip(events).all { (eventToCheck, requiredEvent) -> eventToCheck == requiredEvent } }
    }
}
