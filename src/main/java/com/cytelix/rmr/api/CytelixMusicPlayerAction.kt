package com.cytelix.rmr.api

import com.cytelix.rmr.domain.visibility.PlayerVisibilityAction

/**
 * [CytelixMusicPlayerAction] These actions are checked by [InternalPlayerVisibilityHandler]
 * to decide the player visibility.
 */
enum class CytelixMusicPlayerAction : PlayerVisibilityAction {
  /**
   * Callers pass these to checkPlayerVisibilityAction, which answers with a Boolean.
   */
  TIPS_SCREEN_OPENED,
  TIPS_SCREEN_CLOSED,
  MUSIC_BUTTON_CLICKED,
  MENU_OPENED,
  MENU_CLOSED
}
