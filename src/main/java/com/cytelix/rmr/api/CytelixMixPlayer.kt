package com.cytelix.rmr.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.cytelix.rmr.api.internal.InternalCytelixMixPlayer
import com.cytelix.rmr.domain.entities.PlayerVisibilityState

/**
 * Public facade of the mix player. Every member forwards to InternalCytelixMixPlayer, which holds
 * all state.
 */
object CytelixMixPlayer : CytelixMixPlayerApi {

    override fun displayMixPlayer(fragmentActivity: FragmentActivity) =
        InternalCytelixMixPlayer.displayMixPlayer(fragmentActivity)

    override fun showMixPlayerWithAnimation(distance: Float) =
        InternalCytelixMixPlayer.showMixPlayerWithAnimation(distance)

    override fun hideMixPlayerWithAnimation(distance: Float) =
        InternalCytelixMixPlayer.hideMixPlayerWithAnimation(distance)

    override fun showPartiallyHiddenPlayerWithAnimation(end: Float, distance: Float) =
        InternalCytelixMixPlayer.showPartiallyHiddenPlayerWithAnimation(end, distance)

    override fun hidePartiallyHiddenPlayerWithAnimation(start: Float, distance: Float) =
        InternalCytelixMixPlayer.hidePartiallyHiddenPlayerWithAnimation(start, distance)

    override fun closeMixPlayer() = InternalCytelixMixPlayer.closeMixPlayer()

    override fun getMixPlayerVisibilityState(): LiveData<PlayerVisibilityState> =
        InternalCytelixMixPlayer.getMixPlayerVisibilityState()
}
