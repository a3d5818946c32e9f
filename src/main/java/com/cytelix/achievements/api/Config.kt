package com.cytelix.achievements.api

/**
 * What the app gives the module: its source, its client, the Google web client id that sign-in
 * asks an ID token for (null turns sign-in off), how the screen looks and the features turned on.
 */
class Config private constructor(
    val appSource: AppSource,
    val achievementClient: BaseAchievementClient<*>,
    val googleLoginClientId: String?,
    val visualSettings: VisualSettings,
    val features: Map<Feature, FeatureValue>
) {

    class Builder(
        private val applicationId: AppSource,
        private val achievementClient: BaseAchievementClient<*>,
        private val webClientId: String?
    ) {
        private var visualSettings = VisualSettings()
        private val features = mutableMapOf<Feature, FeatureValue>()

        fun withVisualSettings(visualSettings: VisualSettings) = apply { this.visualSettings = visualSettings }

        fun enableInitialSyncFeature() = apply { features[Feature.INITIAL_SYNC] = FeatureValue.Enabled(true) }

        fun build() = Config(applicationId, achievementClient, webClientId, visualSettings, features.toMap())
    }
}
