package com.cytelix.rmr.api.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytelix.rmr.domain.entities.PlayerVisibility
import com.cytelix.rmr.domain.entities.PlayerVisibilityState

/**
 * Holds the player's visibility; it starts HIDDEN, as no player is open.
 */
internal object InternalCytelixPlayerVisibilityStateProvider {

    val mutablePlayerVisibilityState = MutableLiveData(PlayerVisibilityState(PlayerVisibility.HIDDEN))

    val playerVisibilityState: LiveData<PlayerVisibilityState>
        get() = mutablePlayerVisibilityState
}
