package com.cytelix.rmr.api.internal

import com.cytelix.rmr.domain.entities.PlayerVisibility
import com.cytelix.rmr.domain.entities.PlayerVisibilityState

/**
 * Records each change of the player's visibility. It sets the value at once, so it must be called
 * on the main thread, as the player's callers are.
 */
internal object InternalPlayerVisibilityInterceptor {

    fun onPlayerExpanded() = update(PlayerVisibility.EXPANDED)

    fun onPlayerMinimized() = update(PlayerVisibility.MINIMIZED)

    fun onPlayerHidden() = update(PlayerVisibility.HIDDEN)

    private fun update(playerVisibility: PlayerVisibility) {
        InternalCytelixPlayerVisibilityStateProvider.mutablePlayerVisibilityState.value =
            PlayerVisibilityState(playerVisibility)
    }
}
