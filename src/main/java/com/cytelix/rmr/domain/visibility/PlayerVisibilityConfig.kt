package com.cytelix.rmr.domain.visibility

import com.cytelix.rmr.domain.entities.PlayerVisibility

/**
 * The rules for moving the player. An action in [allowedStates] may move it while the player is in
 * one of the listed states. An action in [restoringActions] undoes the action it maps to: it may
 * move the player only right after that action was allowed. Any other action may never move it.
 */
class PlayerVisibilityConfig(
    val allowedStates: Map<PlayerVisibilityAction, Set<PlayerVisibility>>,
    val restoringActions: Map<PlayerVisibilityAction, PlayerVisibilityAction> = emptyMap()
)
