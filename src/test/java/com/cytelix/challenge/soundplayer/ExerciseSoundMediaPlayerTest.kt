/*
 * Checks that ExerciseSoundMediaPlayer plays the beep before the requested cue while sounds are
 * allowed, and plays nothing once the setting is flipped. Koin supplies the resource provider,
 * preference helper and user settings the player reads. Robolectric's ShadowMediaPlayer is given a
 * media info provider that records every data source prepared, so the recorded set shows what
 * played and in what order.
 */
package com.cytelix.challenge.soundplayer

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.UserSettingsSharedPref
import com.cytelix.challenge.util.ResourceProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseSoundMediaPlayerTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun aCueFollowsTheBeepWhileSoundsAreAllowedAndNothingPlaysOnceTheyAreOff() {
        // Koin is started inside the test and stopped in @After, so each run gets a fresh graph.
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(module {
                single { ResourceProvider(androidContext()) }
                single { SharedPrefHelper(androidContext()) }
                single<UserSettings> { UserSettingsSharedPref() }
            })
        }.koin
        // Each raw sound is told apart by where it starts in the package.
        DataSource.setFileDescriptorTransform { _, offset -> offset.toString() }
        // A LinkedHashSet keeps first-seen order and ignores a source prepared twice.
        val played = LinkedHashSet<DataSource>()
        // Each source reports 200 ms of playback and no preparation delay, so the one-second idle
        // below covers both sounds.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(200, 0) }
        // Builds the same key the transform produces, from the sound's start offset, for
        // comparison with what played.
        fun sound(id: Int) = DataSource.toDataSource(koin.get<ResourceProvider>().getSound(id).startOffset.toString())
        val player = ExerciseSoundMediaPlayer()

        player.playSound(R.raw.great_job)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(sound(R.raw.beep), sound(R.raw.great_job)), played.toList())

        // flipSoundAllow toggles the setting, here from allowed to off.
        koin.get<UserSettings>().flipSoundAllow()
        played.clear()
        player.playSound(R.raw.ready_go)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(emptyList<DataSource>(), played.toList())
    }
}
