package com.cytelix.rmr.api.internal

import com.cytelix.rmr.domain.entities.PlayerVisibility
import com.cytelix.rmr.domain.visibility.PlayerVisibilityAction
import com.cytelix.rmr.domain.visibility.PlayerVisibilityConfig

/**
 * Answers actions against the config and the player's current visibility. Before init no action
 * may move the player.
 */
internal object InternalPlayerVisibilityHandler {

    private var config: PlayerVisibilityConfig? = null

    /** Actions that moved the player and that a restoring action may still undo. */
    private val undoableActions = mutableSetOf<PlayerVisibilityAction>()

    fun init(playerVisibilityConfig: PlayerVisibilityConfig) {
        config = playerVisibilityConfig
        undoableActions.clear()
    }

    fun checkPlayerVisibilityAction(action: PlayerVisibilityAction): Boolean {
        val config = config ?: return false
        config.restoringActions[action]?.let { return undoableActions.remove(it) }

        val visibility = InternalCytelixPlayerVisibilityStateProvider.playerVisibilityState.value
            ?.playerVisibility ?: PlayerVisibility.HIDDEN
        val allowed = config.allowedStates[action]?.contains(visibility) ?: false
        if (allowed && config.restoringActions.containsValue(action)) {
            undoableActions.add(action)
        }
        return allowed
    }
}
