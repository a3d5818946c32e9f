/*
 * Plays a raw sound resource by its ID, and stops the player.
 */
package com.cytelix.challenge.soundplayer

import androidx.annotation.RawRes

interface ExerciseSoundPlayer {
    fun playSound(@RawRes soundId: Int)
    fun stopPlayer()
}
