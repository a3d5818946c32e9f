/*
 * Kept as a single lazily created instance; each view creation resets it to expanded and paused,
 * applies optional heights and embeds the mix selection once. A mix arrives through
 * PlayMixActionDetection: the view model's detection LiveData triggers getMix, and
 * selectedMixLiveData then drives playMix, which loads and plays through the SDK wrapper and
 * refreshes recently played. isExpanded and isPlaying are the state that setExpanded, updateWindow
 * and showPlaying keep in step with the window size and the button label. The show and hide
 * methods only animate the root's horizontal translation.
 */
package com.cytelix.rmr.presentation.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.R
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.api.internal.CytelixMusicInitializerProvider
import com.cytelix.rmr.api.internal.InternalCytelixMixPlayer
import com.cytelix.rmr.api.internal.InternalCytelixMusic
import com.cytelix.rmr.api.internal.InternalPlayerVisibilityInterceptor
import com.cytelix.rmr.data.UserPlaylistSharedPref
import com.cytelix.rmr.databinding.RmrLibraryDialogMixPlayerBinding
import com.cytelix.rmr.presentation.PlayMixActionDetection
import com.cytelix.rmr.presentation.mixselection.MixSelectionCancelProxy
import com.cytelix.rmr.presentation.mixselection.MixSelectionExpandProxy
import com.cytelix.rmr.presentation.mixselection.MixSelectionFragment
import com.cytelix.rmr.presentation.mixselection.MixSelectionUpdateRecentlyPlayedProxy

/**
 * The mix player: a bar with the mix and its controls, under the mix selection while expanded and
 * alone at the bottom while minimized. Touches outside its window reach the app. The offsets move
 * it sideways. One instance serves every opening.
 */
internal class MixPlayerDialog : DialogFragment() {

    companion object {
        private var instance: MixPlayerDialog? = null

        /**
         * The instance stays in a static field, so later calls return the same fragment even after
         * it was dismissed.
         */
        fun getInstance(): MixPlayerDialog = instance ?: MixPlayerDialog().also { instance = it }
    }

    private val viewModel: MixPlayerViewModel by viewModels()
    /**
     * Button presses and selection events that change visibility are reported to
     * InternalCytelixMixPlayer.
     */
    private val actionListener: MixPlayerDialogActionListener = InternalCytelixMixPlayer
    /**
     * Null outside the view lifecycle; each use after onViewCreated goes through a null check or a
     * null-safe call.
     */
    private var binding: RmrLibraryDialogMixPlayerBinding? = null
    /**
     * Starts true, so the first onStart lays the window out full screen.
     */
    private var isExpanded = true
    private var isPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is read here, so a theme change applies from the next onCreate.
        setStyle(STYLE_NORMAL, if (MusicTheme.theme == MusicTheme.Theme.LIGHT) R.style.RmrTheme_Light else R.style.RmrTheme_Dark)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RmrLibraryDialogMixPlayerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shadows the nullable field with a non-null local for the setup below.
        val binding = binding ?: return
        // The instance is reused, so state from an earlier opening is cleared here.
        isExpanded = true
        isPlaying = false
        // Non-positive sizes leave the layout's own height; e.g. 0 keeps playerPanel as inflated,
        // 240 sets it to 240 pixels.
        InternalCytelixMusic.getMixPlayerHeight().takeIf { it > 0 }?.let { binding.playerPanel.updateLayoutParams { height = it } }
        InternalCytelixMusic.getMixPlayerToolbarSize().takeIf { it > 0 }?.let { binding.playerToolbar.updateLayoutParams { height = it } }
        // Skipped when the container already holds a fragment, such as one restored after
        // recreation.
        if (childFragmentManager.findFragmentById(R.id.selectionContainer) == null) {
            childFragmentManager.beginTransaction().replace(R.id.selectionContainer, MixSelectionFragment.getInstance()).commit()
        }

        // Registered on every view creation; the proxy keeps only the last listener.
        MixSelectionCancelProxy.setOnCancelListener { onSelectionCancelled() }
        binding.btnExpand.setOnClickListener {
            actionListener.onMixPlayerOpened()
            // Offset 0 slides the root back to its resting position.
            onShowMixPlayerWithSelection(0f)
        }
        binding.btnHide.setOnClickListener {
            actionListener.onHideMixPlayer()
            setExpanded(false)
            // Moves the root right by its own width.
            slideTo(view.width.toFloat())
        }
        binding.btnPlayPause.setOnClickListener { togglePlayback() }
        // Does nothing when no wrapper is set, and isPlaying stays as it was.
        binding.btnSkip.setOnClickListener { CytelixMusicInitializerProvider.rmrWrapper?.skip() }

        // Each mix the view model selects is played right away.
        viewModel.selectedMixLiveData.observe(viewLifecycleOwner) { playMix(it) }
        viewModel.getPlayMixActionDetected().observe(viewLifecycleOwner) { detected ->
            if (detected) {
                viewModel.getMix(PlayMixActionDetection.getSelectedMixId())
                // The reset waits for the next turn of the main loop, so the library screens get the
                // detection first and close.
                view.post { actionListener.onPlayMixActionDetected() }
            }
        }
        viewModel.startListeningOnPlayMixAction()
    }

    override fun onStart() {
        super.onStart()
        // Window size and flags are applied on every start, matching the current isExpanded.
        updateWindow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the reused instance does not hold old views; the null checks elsewhere depend
        // on it.
        binding = null
    }

    /** Back closes the player and stops the music. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs only when the dialog is cancelled, not on dismissAllowingStateLoss, so
        // onSelectionCancelled's own close does not come through here.
        InternalCytelixMixPlayer.closeMixPlayer()
    }

    /**
     * offset is the translation to slide to; MixSelectionExpandProxy then lets the selection know
     * it shows again.
     */
    fun onShowMixPlayerWithSelection(offset: Float) {
        // Before a view exists nothing happens, and the proxy is not called either.
        if (binding == null) return
        setExpanded(true)
        slideTo(offset)
        MixSelectionExpandProxy.onExpandClicked()
    }

    /**
     * Each show and hide overload animates to one target translation: 0, end, distance or start.
     */
    fun onShowMixPlayer(distance: Float) = slideTo(0f)

    fun onShowMixPlayer(distance: Float, end: Float) = slideTo(end)

    fun onHideMixPlayer(distance: Float) = slideTo(distance)

    fun onHideMixPlayer(distance: Float, start: Float) = slideTo(start)

    /** Cancel in the selection: with a mix the player shrinks to its bar, without one it closes. */
    private fun onSelectionCancelled() {
        // The selected mix decides; before the first play the value is null.
        if (viewModel.selectedMixLiveData.value != null) {
            // Hides the selection and shows the expand button, while the bar and the music stay.
            setExpanded(false)
            InternalPlayerVisibilityInterceptor.onPlayerMinimized()
        } else {
            actionListener.onMixPlayerClosed()
            // Tolerates state loss, so a cancel arriving after onSaveInstanceState does not throw.
            dismissAllowingStateLoss()
        }
    }

    /** Plays the mix, and keeps it first in the recently played list. */
    private fun playMix(mix: Mix) {
        // With no wrapper set, loading and playing are skipped; the steps below still run.
        CytelixMusicInitializerProvider.rmrWrapper?.apply {
            loadMix(mix)
            play()
        }
        UserPlaylistSharedPref.saveRecentPlaylist(mix)
        // Runs after the save above, so the reloaded row reads the new order.
        MixSelectionUpdateRecentlyPlayedProxy.updateRecentlyPlayed()
        binding?.apply {
            tvMixTitle.text = mix.title
            btnPlayPause.isEnabled = true
            btnSkip.isEnabled = true
        }
        showPlaying(true)
    }

    private fun togglePlayback() {
        val rmrWrapper = CytelixMusicInitializerProvider.rmrWrapper ?: return
        // Reads isPlaying before flipping it: playing pauses, paused plays, then the label
        // follows.
        if (isPlaying) rmrWrapper.pause() else rmrWrapper.play()
        showPlaying(!isPlaying)
    }

    /**
     * Example: showPlaying(true) sets the flag and shows the pause label, and the next
     * togglePlayback then pauses.
     */
    private fun showPlaying(playing: Boolean) {
        isPlaying = playing
        binding?.btnPlayPause?.setText(if (playing) R.string.rmr_library_pause else R.string.rmr_library_play)
    }

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        binding?.selectionContainer?.isVisible = expanded
        binding?.btnExpand?.isVisible = !expanded
        // Resizes the window at once instead of waiting for the next onStart.
        updateWindow()
    }

    /** Full screen while expanded, the bar's height at the bottom otherwise. */
    private fun updateWindow() {
        // Does nothing before the dialog window exists.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                if (isExpanded) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            // No dim is drawn behind, so the app around the player looks unchanged.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    private fun slideTo(translationX: Float) {
        // Animates from the current translation with the animator's default duration.
        binding?.root?.animate()?.translationX(translationX)
    }
}
