/*
 * Answers feature-flag queries from Achievements.config.features. The two named checks delegate to
 * isFeatureEnabled.
 */
package com.cytelix.achievements.domain

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.Feature
import com.cytelix.achievements.api.FeatureValue

internal object FeatureChecker {

    fun isFeatureEnabled(feature: Feature): Boolean {
        // A flag is on only when its entry is FeatureValue.Enabled holding true; a missing or
        // other entry means off.
        return when (val value = Achievements.config.features[feature]) {
            is FeatureValue.Enabled -> value.value
            else -> false
        }
    }

    fun isResetFeatureEnabled(): Boolean {
        return isFeatureEnabled(feature = Feature.RESET_AND_SYNC)
    }

    fun isInitialSyncEnabled(): Boolean {
        return isFeatureEnabled(feature = Feature.INITIAL_SYNC)
    }
}
