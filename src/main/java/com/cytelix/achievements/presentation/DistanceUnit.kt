/*
 * The two units a distance can be shown in: miles or kilometers.
 */
package com.cytelix.achievements.presentation

enum class DistanceUnit {
    MILES, KILOMETERS
}
