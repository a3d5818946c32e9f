/*
 * Plays a requested raw sound after a short beep on one shared MediaPlayer, and only when the user
 * settings allow sound. playMedia starts the beep and keeps the requested descriptor in
 * pendingSound until the beep's completion listener hands it to setSound. setSound resets the
 * player, prepares and starts it, and closes each descriptor it receives.
 */
package com.cytelix.challenge.soundplayer

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.util.ResourceProvider
import org.koin.core.KoinComponent
import org.koin.core.inject

class ExerciseSoundMediaPlayer : ExerciseSoundPlayer, KoinComponent {

    private val resourceProvider: ResourceProvider by inject()
    private val userSettings: UserSettings by inject()

    private val mediaPlayer = MediaPlayer()

    /**
     * A newer request closes the unplayed one, so only the latest sound follows a beep.
     */
    private var pendingSound: AssetFileDescriptor? = null

    override fun playSound(@RawRes soundId: Int) {
        playMedia(resourceProvider.getSound(soundId))
    }

    override fun stopPlayer() {
        mediaPlayer.stop()
        // reset returns the player to its idle state, which setDataSource needs before another
        // sound can be loaded.
        mediaPlayer.reset()
    }

    // Plays a beep first, then the requested sound once the beep completes
    private fun playMedia(assetFile: AssetFileDescriptor) {
        if (userSettings.isSoundAllowed()) {
            pendingSound?.close()
            pendingSound = assetFile
            setSound(resourceProvider.getSound(R.raw.beep))

            // Set after setSound so that it replaces the stop-on-completion listener setSound
            // installed for the beep.
            mediaPlayer.setOnCompletionListener {
                pendingSound = null
                setSound(assetFile)
            }
        } else {
            assetFile.close()
        }
    }

    private fun setSound(assetFile: AssetFileDescriptor) {
        stopPlayer()
        try {
            mediaPlayer.setDataSource(
                assetFile.fileDescriptor,
                assetFile.startOffset, assetFile.declaredLength
            )

            mediaPlayer.apply {
                setOnCompletionListener { stopPlayer() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            assetFile.close()
        }
    }
}
