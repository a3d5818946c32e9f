/*
 * Robolectric tests of the rate-me module: AppRater cases fed through AppRaterEventInterceptor,
 * RateMeDialogFragment screens, the like and dislike dialogs from showRating, OutlinedTextView
 * drawing, RateCase matching and RateConfigReader with no config. The start helper clears stored
 * events, inits AppRater with four cases and a fragment factory, and registers a counting
 * interceptor. send passes each event to the interceptor and drains the main looper. Tests then
 * find the dialog by its fragment tag, which is the case key, and click its buttons. Most tests
 * call start before sending, while the recreation and unknown-key tests show the fragment
 * directly.
 */
package com.cytelix.rateme

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.apprater.R
import com.cytelix.challenge.rater.AppRateEvent
import com.cytelix.challenge.rater.ExerciseEventWrapper
import com.cytelix.rateme.AppRater.RatingAction
import com.cytelix.rateme.dialog.OutlinedTextView
import com.cytelix.rateme.dialog.RateMeDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateMeTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own set-up activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Counts each callback, so tests can check that a tap on rate or feedback reached the
     * registered interceptor exactly once.
     */
    private val heard = object : AppRaterActionsInterceptor {
        var rate = 0
        var feedback = 0
        override fun onRateTriggered() { rate++ }
        override fun onFeedbackTriggered() { feedback++ }
    }

    private fun week(week: Int, day: Int) = ExerciseEventWrapper(week, day)

    // The cases AppRateCasesBuilder builds, with a program whose last workout is week 6, day 3.
    private fun start() {
        // case4 carries a third argument, true. The refusal test shows that case4 still fires
        // after case1 was refused and is blocked only once its own dialog was refused.
        val cases = listOf(
            RateCase("case1", listOf(AppRateEvent.FinishWorkout(week(2, 2)))),
            RateCase("case2", listOf(AppRateEvent.AppOpening, AppRateEvent.SelectedExercise(week(3, 1)))),
            RateCase("case3", listOf(AppRateEvent.AppOpening, AppRateEvent.SelectedExercise(week(5, 1)))),
            RateCase("case4", listOf(AppRateEvent.FinishWorkout(week(6, 3))), true),
        )
        // The module's objects outlive a test in Robolectric's sandbox: start from no fired events.
        AppRaterEventInterceptor.clearEvents()
        // The factory lambda supplies a new RateMeDialogFragment whenever a completed case needs a
        // dialog.
        AppRater.init(activity, cases) { RateMeDialogFragment() }
        AppRaterActionsInterceptorProxy.addInterceptor(heard)
    }

    /**
     * Draining the main looper runs pending fragment transactions and posted work, so assertions
     * see the committed result.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling after each event lets the dialog of a case completed by that event be added before
     * the next event is sent.
     */
    private fun send(vararg events: RateEvent) = events.forEach {
        AppRaterEventInterceptor.sendEvent(activity, it)
        idle()
    }

    /**
     * Tags of the rate dialogs currently in the fragment manager, which are the keys of the cases
     * shown.
     */
    private fun shown(): List<String> =
        activity.supportFragmentManager.fragments.filterIsInstance<RateMeDialogFragment>().mapNotNull { it.tag }

    /**
     * The cast fails when no fragment carries that tag, and requireView throws if its view is not
     * created.
     */
    private fun dialogView(caseKey: String): View =
        (activity.supportFragmentManager.findFragmentByTag(caseKey) as RateMeDialogFragment).requireView()

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun aCompletedSequenceShowsTheDialogOfItsCase() {
        start()
        // AppOpening followed by SelectedExercise for week 3, day 1 is exactly case2's list, in
        // order.
        send(AppRateEvent.AppOpening, AppRateEvent.SelectedExercise(week(3, 1)))

        assertEquals(listOf("case2"), shown())
        val view = dialogView("case2")
        val title = view.findViewById<TextView>(R.id.tvRateTitle)
        assertEquals("Week 3 already! Do you like Sit-ups Challenge?", title.text.toString())
        assertEquals(Color.WHITE, title.currentTextColor)
        assertEquals(Color.parseColor("#FFD54F"), view.findViewById<TextView>(R.id.btnFeedback).currentTextColor)
        val wide = view.findViewById<ImageView>(R.id.ivRateImageWide)
        val background = view.findViewById<ImageView>(R.id.ivRateBackground)
        // The images are not set when the fragment appears, so the loop idles and sleeps 50 ms up
        // to 100 times, about five seconds, and stops as soon as both are set.
        for (i in 0 until 100) {
            idle()
            if (wide.drawable != null && background.drawable != null) break
            Thread.sleep(50)
        }
        assertNotNull(wide.drawable)
        assertNotNull(background.drawable)
        // This case fills the wide image and the background, and it leaves the normal image view
        // empty.
        assertNull(view.findViewById<ImageView>(R.id.ivRateImageNormal).drawable)
    }

    @Test
    fun rateFallsBackToTheStoreWhenNoReviewUiAppeared() {
        start()
        // FinishWorkout for week 2, day 2 completes case1.
        send(AppRateEvent.FinishWorkout(week(2, 2)))

        click(dialogView("case1"), R.id.btnRate)
        var started: Intent? = null
        // The same polling as for the images, because the store intent is started only after the
        // in-app review attempt ends without showing anything.
        for (i in 0 until 100) {
            idle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }

        assertEquals(Intent.ACTION_VIEW, started!!.action)
        // The fallback opens the market details page for this app's own package name.
        assertEquals("market://details?id=${activity.packageName}", started.dataString)
        assertEquals(1, heard.rate)
        assertTrue(AppRater.isAlreadyRated(activity))
    }

    @Test
    fun feedbackOpensAnEmailAndCloseDismisses() {
        start()
        send(AppRateEvent.FinishWorkout(week(2, 2)))

        // Feedback starts an ACTION_SENDTO intent whose subject names the app, and the interceptor
        // hears it once.
        click(dialogView("case1"), R.id.btnFeedback)
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Sit-ups Challenge"))
        assertEquals(1, heard.feedback)

        // The close icon removes the fragment, so no rate dialog remains.
        click(dialogView("case1"), R.id.ivRateClose)
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun customDialogReportsLikeDislikeAndClose() {
        // An empty case list means no event can show a dialog, so only showRating is exercised
        // here.
        AppRater.init(activity, emptyList()) { RateMeDialogFragment() }
        val actions = mutableListOf<RatingAction>()
        // Opens the rating dialog and taps first. When second is given, it checks that a new
        // dialog replaced the first and taps second on it.
        fun showAndClick(first: Int, second: Int?) {
            AppRater.showRating(activity, "Sit-ups Challenge") { actions += it }
            val firstPage = ShadowDialog.getLatestDialog()
            firstPage.findViewById<View>(first).performClick()
            idle()
            if (second != null) {
                val secondPage = ShadowDialog.getLatestDialog()
                assertTrue(secondPage !== firstPage)
                secondPage.findViewById<View>(second).performClick()
                idle()
            }
        }

        // Dislike then negative reports DISLIKE. Ask-me-later reports CLOSE. Neither starts an
        // activity.
        showAndClick(R.id.buttonDislike, R.id.buttonNegative)
        showAndClick(R.id.textViewAskMeLater, null)
        assertEquals(listOf(RatingAction.DISLIKE, RatingAction.CLOSE), actions)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Like then positive reports LIKE and starts a VIEW intent, which also marks the app as
        // rated for the last call.
        showAndClick(R.id.buttonLike, R.id.buttonPositive)
        assertEquals(RatingAction.LIKE, actions.last())
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        // Once rated, the dialogs are not shown and the caller hears CLOSE.
        AppRater.showRating(activity, "Sit-ups Challenge") { actions += it }
        assertEquals(RatingAction.CLOSE, actions.last())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun outlinedTextDrawsTheOutlineFromXml() {
        val view = activity.layoutInflater.inflate(R.layout.dialog_fragment_rate_me, null)
            .findViewById<OutlinedTextView>(R.id.tvRateTitle)
        val drawn = mutableListOf<Triple<Paint.Style, Int, Float>>()
        // Every drawText and drawTextRun overload records the paint's style, colour and stroke
        // width, so whichever path TextView takes to draw is caught.
        val canvas = object : Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) = record(paint)
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) = record(paint)
            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) = record(paint)
            override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) = record(paint)
            override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) = record(paint)
            override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) = record(paint)
            fun record(paint: Paint) { drawn += Triple(paint.style, paint.color, paint.strokeWidth) }
        }
        // Exact 600 by 200 measure and layout give the view a size, so draw actually renders text.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 200)
        view.draw(canvas)

        val density = activity.resources.displayMetrics.density
        // The stroke the test expects is twice the density rounded to a whole pixel: at density
        // 1.5 this is 3.5, truncated to 3.
        val outline = (2 * density + 0.5f).toInt().toFloat()
        // distinct keeps first occurrences in order, so the view must draw a fill pass in the text
        // colour with zero width first, and a stroke pass in the outline colour, and nothing else.
        assertEquals(listOf(
            Triple(Paint.Style.FILL, activity.getColor(R.color.rate_me_text_color), 0f),
            Triple(Paint.Style.STROKE, activity.getColor(R.color.rate_me_outline_color), outline),
        ), drawn.distinct())
        // After drawing, the text colour is the fill colour again, so the outline pass does not
        // leave its colour behind.
        assertEquals(activity.getColor(R.color.rate_me_text_color), view.currentTextColor)
    }

    @Test
    fun eventsShowNothingUntilAnOrderedWindowCompletesACase() {
        start()
        // The same two events in the wrong order complete no case.
        send(AppRateEvent.SelectedExercise(week(3, 1)), AppRateEvent.AppOpening)
        assertEquals(emptyList<String>(), shown())

        // A newer event of a class replaces the older one, so AppOpening, week 5 completes case3.
        send(AppRateEvent.SelectedExercise(week(5, 1)))
        assertEquals(listOf("case3"), shown())
    }

    @Test
    fun caseWindowsMustBeUnbrokenAndInOrder() {
        val opening = AppRateEvent.AppOpening
        val week3 = AppRateEvent.SelectedExercise(week(3, 1))
        val case = RateCase("case2", listOf(opening, week3))

        // A case matches only if its events appear as one unbroken run in order. An extra event
        // before the run is allowed, while an event inside it, a reversed order, another day or a
        // prefix alone fail.
        assertTrue(case.isCompleted(listOf(AppRateEvent.CancelRate, opening, week3)))
        assertFalse(case.isCompleted(listOf(opening, AppRateEvent.CancelRate, week3)))
        assertFalse(case.isCompleted(listOf(week3, opening)))
        assertFalse(case.isCompleted(listOf(opening, AppRateEvent.SelectedExercise(week(3, 2)))))
        assertFalse(case.isCompleted(listOf(opening)))
    }

    @Test
    fun aRefusalBlocksTheCasesButAnIndependentOneOnlyByItsOwnCompletion() {
        start()
        // Refusing case1 through feedback and close stops the same event from showing case1 again.
        // case4 still shows after that, and after its own refusal it shows no more.
        send(AppRateEvent.FinishWorkout(week(2, 2)))
        click(dialogView("case1"), R.id.btnFeedback)
        click(dialogView("case1"), R.id.ivRateClose)

        send(AppRateEvent.FinishWorkout(week(2, 2)))
        assertEquals(emptyList<String>(), shown())

        send(AppRateEvent.FinishWorkout(week(6, 3)))
        assertEquals(listOf("case4"), shown())
        click(dialogView("case4"), R.id.btnFeedback)
        click(dialogView("case4"), R.id.ivRateClose)

        send(AppRateEvent.FinishWorkout(week(6, 3)))
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun anUnknownCaseKeyShowsTheFirstCase() {
        // The tag is the unknown key, but the content falls back to the first case, whose title is
        // case1's week 2 text.
        RateMeDialogFragment().showRate("no such case", activity.supportFragmentManager)
        idle()

        val title = dialogView("no such case").findViewById<TextView>(R.id.tvRateTitle)
        assertEquals("Week 2 done! Enjoying Sit-ups Challenge?", title.text.toString())
    }

    @Test
    fun aRecreatedDialogKeepsItsCase() {
        // Keeping the controller allows the activity to be recreated. The restored fragment, found
        // under the same tag, still shows case2's content.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        RateMeDialogFragment().showRate("case2", controller.get().supportFragmentManager)
        idle()
        val restored = controller.recreate().get().supportFragmentManager.findFragmentByTag("case2") as RateMeDialogFragment

        val title = restored.requireView().findViewById<TextView>(R.id.tvRateTitle)
        assertEquals("Week 3 already! Do you like Sit-ups Challenge?", title.text.toString())
    }

    @Test
    fun aMissingConfigReadsAsNoConfig() {
        // A context whose assets are the system's, which hold no rate config, so both reader calls
        // must give null rather than throw.
        val noConfig = object : ContextWrapper(activity) {
            override fun getAssets() = Resources.getSystem().assets
        }

        assertNull(RateConfigReader.getRateConfig(noConfig))
        assertNull(RateConfigReader.getRateDataForKey(noConfig, "case1"))
    }
}
