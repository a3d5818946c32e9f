package com.cytelix.rmr.presentation.player

/**
 * What [MixPlayerDialog] reports to the player API.
 */
interface MixPlayerDialogActionListener {
    fun onHideMixPlayer()
    fun onMixPlayerClosed()
    fun onMixPlayerOpened()
    fun onPlayMixActionDetected()
}
