package com.cytelix.rmr.api.internal

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytelix.rmr.api.CytelixMixPlayerApi
import com.cytelix.rmr.domain.entities.PlayerVisibilityState
import com.cytelix.rmr.presentation.PlayMixActionDetection
import com.cytelix.rmr.presentation.player.MixPlayerDialog
import com.cytelix.rmr.presentation.player.MixPlayerDialogActionListener

/**
 * [InternalCytelixMixPlayer] represents the API that can control on what stage specific mix player can be.
 * Implements [MixPlayerDialogActionListener] to handle actions from the Dialog.
 * Implements [CytelixMixPlayerApi] to make sure fun are not missing.
 */
internal object InternalCytelixMixPlayer : CytelixMixPlayerApi, MixPlayerDialogActionListener {

	/**
	 * There is no initial value, so value is null until the first post. The == true and == false
	 * checks then treat null as neither shown nor hidden.
	 */
	private val isMixPlayerVisible = MutableLiveData<Boolean>()

	/** Tells if mix player is opened */
	private var isMixPlayerOpened = false
	/** Tells if a mix is playing */
	private var isMixPlaying = false

	/**
	 * Shows [MixPlayerDialog] that represents full screen mix player.
	 * If it is already opened, shows it again with the selection.
	 */
	override fun displayMixPlayer(fragmentActivity: FragmentActivity) {
		// The first open creates and shows the dialog. A repeat call only re-expands the existing
		// instance at offset 0f, so the dialog is never shown twice.
		if (!isMixPlayerOpened) {
			onMixPlayerOpened()
			// postValue is delivered later on the main thread, so reading value right after this
			// call can still return the old state.
			isMixPlayerVisible.postValue(true)
			MixPlayerDialog.getInstance().show(fragmentActivity.supportFragmentManager, "")
			return
		}
		onMixPlayerOpened()
		MixPlayerDialog.getInstance().onShowMixPlayerWithSelection(0f)
	}

	/** Model mix player Y value to the default position */
	override fun showMixPlayerWithAnimation(distance: Float) {
		// Animates only from an explicitly hidden state. While value is still null, this call does
		// nothing.
		if (isMixPlayerVisible.value == false) {
			InternalPlayerVisibilityInterceptor.onPlayerMinimized()
			isMixPlayerVisible.postValue(true)
			MixPlayerDialog.getInstance().onShowMixPlayer(distance)
		}
	}

	/** Model mix player Y value to be out of the screen */
	override fun hideMixPlayerWithAnimation(distance: Float) {
		// The interceptor is notified even when the player is already hidden. Only the animation
		// is guarded.
		InternalPlayerVisibilityInterceptor.onPlayerHidden()
		if (isMixPlayerVisible.value == true) {
			isMixPlayerVisible.postValue(false)
			MixPlayerDialog.getInstance().onHideMixPlayer(distance)
		}
	}

	/** Model mix player Y value to be a given value */
	override fun showPartiallyHiddenPlayerWithAnimation(
		end: Float,
		distance: Float
	) {
		MixPlayerDialog.getInstance().onShowMixPlayer(distance, end)
	}

	/** Model mix player Y value to be out of the screen */
	override fun hidePartiallyHiddenPlayerWithAnimation(
		start: Float,
		distance: Float
	) {
		MixPlayerDialog.getInstance().onHideMixPlayer(distance, start)
	}

	/** Triggers close mix player fun. */
	override fun closeMixPlayer() {
		InternalPlayerVisibilityInterceptor.onPlayerHidden()
		// Playback stops only if a play action was detected since the last close.
		if (isMixPlaying) {
			isMixPlaying = false
			CytelixMusicInitializerProvider.rmrWrapper?.stop()
		}
		if (isMixPlayerOpened) {
			onMixPlayerClosed()
			isMixPlayerVisible.postValue(false)
			// Allowing state loss lets close run after the activity has saved its state without
			// throwing.
			MixPlayerDialog.getInstance().dismissAllowingStateLoss()
		}
	}

	/** Returns the player visibility state. */
	override fun getMixPlayerVisibilityState(): LiveData<PlayerVisibilityState> =
		InternalCytelixPlayerVisibilityStateProvider.playerVisibilityState

	/** Callback when [MixPlayerDialog] should no longer be visible. */
	override fun onHideMixPlayer() {
		InternalPlayerVisibilityInterceptor.onPlayerHidden()
		isMixPlayerVisible.postValue(false)
	}

	/** Callback when mix player is closed */
	override fun onMixPlayerClosed() {
		InternalPlayerVisibilityInterceptor.onPlayerHidden()
		isMixPlayerOpened = false
		isMixPlayerVisible.postValue(false)
	}

	/** Callback when mix player is opened */
	override fun onMixPlayerOpened() {
		InternalPlayerVisibilityInterceptor.onPlayerExpanded()
		isMixPlayerOpened = true
		isMixPlayerVisible.postValue(true)
	}

	/** Tells when a mix has begun playing */
	override fun onPlayMixActionDetected() {
		isMixPlaying = true
		PlayMixActionDetection.resetPlayMixAction()
	}
}
