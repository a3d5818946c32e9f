package com.cytelix.challenge.util.settings

/**
 * A menu or settings row; viewType is one of SettingsFactory's item codes.
 */
open class SimpleSettingsViewModel(
    open val viewType: Int,
    open val iconId: Int,
    open val title: String,
    open val action: SettingsAction
)
