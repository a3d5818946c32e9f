package com.cytelix.rmr.api

import androidx.fragment.app.FragmentActivity

import com.cytelix.rmr.domain.visibility.PlayerVisibilityAction
import com.cytelix.rmr.domain.visibility.PlayerVisibilityConfig

/**
 * What the integrating app calls on the music module.
 */
interface CytelixMusicApi {

    /** Controls the mix player once it is open. */
    val mixPlayerApi: CytelixMixPlayerApi

    /** Run once at app start. */
    fun init(playerVisibilityConfig: PlayerVisibilityConfig, initializer: CytelixMusicInitializer)

    /** Opens the music screens; the sizes are in pixels. */
    fun openMusic(
        fragmentActivity: FragmentActivity?,
        theme: MusicTheme.Theme,
        mixPlayerHeight: Int,
        mixPlayerToolbarSize: Int
    )

    fun setTheme(theme: MusicTheme.Theme)

    /** Tells whether the action may move the player now. */
    fun checkPlayerVisibilityAction(action: PlayerVisibilityAction): Boolean
}
