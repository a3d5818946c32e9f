/*
 * Groups achievement display options: the progress view's type, title and enabled flag, plus how
 * the items are organised.
 */
package com.cytelix.achievements.api

/**
 * Only this module can construct it; the defaults give an enabled runs progress view with an empty
 * title.
 */
class VisualSettings internal constructor(
    val progressViewConfig: ProgressViewSettings = ProgressViewSettings(type = ProgressViewType.RUNS),
    val itemsOrganisationType: ItemsOrganisationType = ItemsOrganisationType.DEFAULT
) {

    data class ProgressViewSettings(
        val type: ProgressViewType,
        val title: String = "",
        val enable: Boolean = true
    )

    enum class ProgressViewType {
        RUNS, WORKOUTS
    }

    enum class ItemsOrganisationType {
        MONTH, DEFAULT
    }
}
