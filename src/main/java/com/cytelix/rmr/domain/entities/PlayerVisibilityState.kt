/*
 * Holds one PlayerVisibility as the player's current visibility state.
 */
package com.cytelix.rmr.domain.entities

data class PlayerVisibilityState(val playerVisibility: PlayerVisibility)
