/*
 * Adds a mutable buttonText to a simple settings row; SettingsFactory builds the reset-progress
 * row with it.
 */
package com.cytelix.challenge.util.settings

data class ButtonSettingsViewModel(
    override val viewType: Int,
    override val iconId: Int,
    override val title: String,
    override val action: SettingsAction,
    var buttonText: String
) : SimpleSettingsViewModel(viewType, iconId, title, action)
