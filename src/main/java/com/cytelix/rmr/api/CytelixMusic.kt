package com.cytelix.rmr.api

import androidx.fragment.app.FragmentActivity

import com.cytelix.rmr.api.internal.InternalCytelixMusic
import com.cytelix.rmr.domain.visibility.PlayerVisibilityAction
import com.cytelix.rmr.domain.visibility.PlayerVisibilityConfig

/**
 * Public facade of the music module. Every member forwards to InternalCytelixMusic, so all state
 * lives there and this object holds none.
 */
object CytelixMusic : CytelixMusicApi {

    override val mixPlayerApi: CytelixMixPlayerApi
        get() = InternalCytelixMusic.mixPlayerApi

    override fun init(playerVisibilityConfig: PlayerVisibilityConfig, initializer: CytelixMusicInitializer) {
        InternalCytelixMusic.init(playerVisibilityConfig, initializer)
    }

    override fun openMusic(
        fragmentActivity: FragmentActivity?,
        theme: MusicTheme.Theme,
        mixPlayerHeight: Int,
        mixPlayerToolbarSize: Int
    ) {
        InternalCytelixMusic.openMusic(fragmentActivity, theme, mixPlayerHeight, mixPlayerToolbarSize)
    }

    override fun setTheme(theme: MusicTheme.Theme) {
        InternalCytelixMusic.setTheme(theme)
    }

    override fun checkPlayerVisibilityAction(action: PlayerVisibilityAction): Boolean =
        InternalCytelixMusic.checkPlayerVisibilityAction(action)
}
