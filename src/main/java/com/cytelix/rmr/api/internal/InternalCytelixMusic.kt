package com.cytelix.rmr.api.internal

import androidx.fragment.app.FragmentActivity

import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.api.MusicTheme.Theme
import com.cytelix.rmr.api.CytelixMixPlayer
import com.cytelix.rmr.api.CytelixMixPlayerApi
import com.cytelix.rmr.api.CytelixMusicApi
import com.cytelix.rmr.api.CytelixMusicInitializer
import com.cytelix.rmr.domain.visibility.PlayerVisibilityAction
import com.cytelix.rmr.domain.visibility.PlayerVisibilityConfig
import com.cytelix.rmr.presentation.information.SharedPrefInformationModal

import timber.log.Timber

/**
 * This in class where API is integrated. That means we pass [CytelixMusicInitializer] to initialize
 * necessary methods for further processes of music.
 *
 * This class also setups the [PlayerVisibilityConfig] that will define when music player is visible.
 *
 * Also updates the theme for internal screens.
 */
internal object InternalCytelixMusic : CytelixMusicApi {

	/**
	 * Stays null until init runs. Until then openMusic does nothing and the getters return the
	 * default values.
	 */
	var initializer: CytelixMusicInitializer? = null

	override val mixPlayerApi: CytelixMixPlayerApi
		get() = CytelixMixPlayer

	override fun init(
		playerVisibilityConfig: PlayerVisibilityConfig,
		initializer: CytelixMusicInitializer
	) {
		this.initializer = initializer
		// The initializer is set up before the visibility handler receives its config.
		this.initializer?.init()
		InternalPlayerVisibilityHandler.init(playerVisibilityConfig)
		Timber.i("Cytelix music initiated.")
	}


	override fun openMusic(
		fragmentActivity: FragmentActivity?,
		theme: Theme,
		mixPlayerHeight: Int,
		mixPlayerToolbarSize: Int
	) {
		Timber.i("Open music flow.")
		// Without an initializer the whole flow is skipped silently, including the theme update.
		initializer?.runWithInitCheck {
			update(mixPlayerHeight, mixPlayerToolbarSize, theme)
			openMusicInternal(fragmentActivity)
		}
	}

	override fun setTheme(theme: Theme) {
		Timber.i("Current theme: $theme")
		MusicTheme.theme = theme
	}

	override fun checkPlayerVisibilityAction(action: PlayerVisibilityAction): Boolean =
		InternalPlayerVisibilityHandler.checkPlayerVisibilityAction(action)

	fun getMixPlayerHeight(): Int {
		// Falls back to the default of 0 when init was never called.
		return initializer?.mixPlayerHeight ?: CytelixMusicInitializer.MIX_PLAYER_HEIGHT_DEFAULT_VALUE
	}

	fun getMixPlayerToolbarSize(): Int {
		return initializer?.mixPlayerToolbarSize ?: CytelixMusicInitializer.MIX_PLAYER_TOOLBAR_SIZE_DEFAULT_VALUE
	}

	/** Update all necessary data provided by the integrating app. */
	private fun update(mixPlayerHeight: Int, mixPlayerToolbarSize: Int, theme: Theme) {
		// Both sizes are stored in shared preferences, so the getters keep returning them after
		// this call.
		initializer?.let {
			it.mixPlayerHeight = mixPlayerHeight
			it.mixPlayerToolbarSize = mixPlayerToolbarSize
		}
		setTheme(theme)
	}

	/** Main logic for open music flow. */
	private fun openMusicInternal(fragmentActivity: FragmentActivity?) {
		// Initialised with the activity before value is read. When value is false, the information
		// screen is opened instead of the player.
		SharedPrefInformationModal.init(fragmentActivity)
		if (!SharedPrefInformationModal.value) {
			CytelixMusicNavigation.navigateToInformation(fragmentActivity)
		} else {
			CytelixMusicNavigation.displayMusicPlayer(fragmentActivity)
		}
	}
}
