package com.cytelix.rmr.api

import com.cytelix.rmr.api.CytelixMusicPlayerAction.MENU_CLOSED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.MENU_OPENED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.MUSIC_BUTTON_CLICKED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.TIPS_SCREEN_CLOSED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.TIPS_SCREEN_OPENED
import com.cytelix.rmr.domain.entities.PlayerVisibility.EXPANDED
import com.cytelix.rmr.domain.entities.PlayerVisibility.HIDDEN
import com.cytelix.rmr.domain.entities.PlayerVisibility.MINIMIZED
import com.cytelix.rmr.domain.visibility.PlayerVisibilityConfig

/**
 * The rules for the [CytelixMusicPlayerAction]s: the music button opens music while the player is
 * hidden (otherwise the app slides the player away); an opening menu and an opening or closing
 * tips screen move a player that is in sight; a closing menu brings back only a player that the
 * menu's opening moved away.
 */
class DefaultCytelixMusicPlayerConfig {

    fun buildPlayerVisibilityConfig(): PlayerVisibilityConfig = PlayerVisibilityConfig(
        allowedStates = mapOf(
            MUSIC_BUTTON_CLICKED to setOf(HIDDEN),
            MENU_OPENED to setOf(EXPANDED, MINIMIZED),
            TIPS_SCREEN_OPENED to setOf(EXPANDED, MINIMIZED),
            TIPS_SCREEN_CLOSED to setOf(EXPANDED, MINIMIZED)
        ),
        restoringActions = mapOf(MENU_CLOSED to MENU_OPENED)
    )
}
