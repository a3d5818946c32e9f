/*
 * Tests the finish presenter without its fragment. A stub view records the model it is shown and
 * the Twitter share. The presenter comes from Koin with that stub as its parameter, and the test
 * polls until results reach the stub. It checks the same texts, award and date as the fragment
 * test, the great-job cue, the share text and its FileProvider URI, and that stopSound stops once.
 */
package com.cytelix.challenge.ui.finish

import android.app.Application
import android.net.Uri
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.workout.RecordingSoundPlayer
import com.cytelix.challenge.ui.workout.seedProgram
import com.cytelix.challenge.ui.workout.settle
import com.cytelix.challenge.ui.workout.startWorkoutKoin
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.FinishWorkoutViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The finish screen's presenter; its fragment joins the build with the home screen it reports to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinishWorkoutPresenterTest {
    /**
     * Only showWorkoutFinish and shareOnTwitter store anything; the other share callbacks are
     * ignored.
     */
    private class View : FinishWorkoutContract.View {
        var shown: FinishWorkoutViewModel? = null
        var shared: Pair<Uri, String>? = null
        override fun showWorkoutFinish(workoutViewModel: FinishWorkoutViewModel) { shown = workoutViewModel }
        override fun shareOnFacebook(finishWorkoutLink: Uri, text: String) {}
        override fun shareOnInstagram(finishWorkoutLink: Uri, text: String) {}
        override fun shareOnTwitter(finishWorkoutLink: Uri, text: String) { shared = finishWorkoutLink to text }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheFinishedDaysAwardWithTheGreatJobCueAndSharesIt() {
        val sounds = RecordingSoundPlayer()
        val koin = startWorkoutKoin(sounds)
        val day = seedProgram(koin, finishFirstDay = true)
        val view = View()
        // parametersOf hands the stub to the presenter factory as its view.
        val presenter = koin.get<FinishWorkoutContract.Presenter> { parametersOf(view) }

        presenter.readWorkout(day.id)
        // readWorkout's result reaches the view later, so the test polls for it instead of
        // checking right away.
        settle { view.shown != null }
        val shown = view.shown!!
        assertEquals("Week 1 | Day 1", shown.title)
        assertEquals("You did 25 sit-ups today!", shown.message)
        assertEquals("\"First Steps\"", shown.achievedAwardName)
        assertEquals(R.drawable.award_week_1, shown.award)
        assertEquals(DateTimeUtil.convertMillisToDate(DateTimeUtil.currentDate()), shown.doneDate)
        // The cue plays as part of reading and showing the day, before any share.
        assertEquals(listOf(R.raw.great_job), sounds.played)

        presenter.shareOnTwitter()
        // Sharing also delivers its result later, so this waits for the stub to record it.
        settle { view.shared != null }
        assertEquals("com.cytelix.challenge.provider", view.shared!!.first.authority)
        // trim drops any whitespace around the share text, so only the sentence is compared.
        assertEquals("I just did 25 sit-ups in Week 1 Day 1 of the Sit-ups Challenge!", view.shared!!.second.trim())
        presenter.stopSound()
        // stopSound stops the cue once.
        assertEquals(1, sounds.stops)
    }
}
