/*
 * Adds a mutable switchValue to a simple row; SettingsFactory fills it from UserSettings for
 * SWITCH_BUTTON_ITEM rows.
 */
package com.cytelix.challenge.util.settings

data class SwitchButtonSettingsViewModel(
    override val viewType: Int,
    override val iconId: Int,
    override val title: String,
    override val action: SettingsAction,
    var switchValue: Boolean
) : SimpleSettingsViewModel(viewType, iconId, title, action)
