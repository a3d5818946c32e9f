/*
 * Tests the FAQ screen and its post parsing. The first test starts the subscription screens and
 * binds the presenter in Koin, then opens FaqActivity. It checks that rows expand and collapse,
 * that search filters, that the support mail intent is built and that the close button finishes
 * the activity. `settle` advances the main looper 1 s each time so filtering and animations
 * finish. The second test feeds a hand-built export straight to `CyteLixPostsReader.convert`.
 */
package com.cytelix.challenge.faq

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.subscription.startSubscriptionScreens
import com.cytelix.challenge.ui.subscription.stopSubscriptionScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaqActivityTest {
    @After
    fun stop() = stopSubscriptionScreens()

    @Test
    fun theQuestionsOfTheAssetExpandCollapseFilterAndSupportIsMailed() {
        startSubscriptionScreens()
        // A factory that takes the view as its parameter, so each activity gets its own presenter.
        loadKoinModules(module { factory<FaqContract.Presenter> { (view: FaqContract.View) -> FaqPresenter(view) } })
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Reads only bound view holders; `!!` fails if a position has not been laid out.
        fun titles() = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        }

        settle()
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("How does the challenge work?", titles().first())
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val answer = row.findViewById<TextView>(R.id.content)
        assertTrue(answer.text.contains("three workout days a week.\nEach day"))
        assertEquals(View.GONE, answer.visibility)
        // A tap on the row expands it; a tap on the open answer collapses it again.
        row.performClick()
        settle()
        assertEquals(View.VISIBLE, answer.visibility)
        assertTrue(answer.height > 0)
        assertTrue(row.findViewById<View>(R.id.expandImage).isSelected)
        answer.performClick()
        settle()
        assertEquals(View.GONE, answer.visibility)
        assertFalse(row.findViewById<View>(R.id.expandImage).isSelected)

        val search = activity.findViewById<SearchView>(R.id.searchView)
        // The upper-case query still matches, so filtering ignores case.
        search.setQuery("REMINDER", false)
        settle()
        assertEquals(listOf("How do I set a reminder?"), titles())
        // "dashboard" is not in the matching title, so the filter also searches answer text.
        search.setQuery("dashboard", true)
        settle()
        assertEquals(listOf("What if a workout is too hard?"), titles())
        // An empty query brings back all 5 questions.
        search.setQuery("", false)
        settle()
        assertEquals(5, titles().size)

        activity.findViewById<View>(R.id.emailSupport).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        // SENDTO with a bare `mailto:` data URI; the address goes in EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals(listOf(activity.getString(R.string.feedback_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("App Name: Sit-ups Challenge"))
        // Without an e-mail app the tap opens nothing.
        shadowOf(activity.application).checkActivities(true)
        activity.findViewById<View>(R.id.emailSupport).performClick()
        // The close button finishes the activity.
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rowsWithoutATitleAreSkippedAndAnswersKeepTheirLineBreaks() {
        fun row(vararg columns: Pair<String, String?>) =
            CyteLixPost.Row(columns.map { CyteLixPost.Column(it.first, it.second) })
        // The first row has no `post_title` and is dropped. In the second, the later null
        // `post_title` does not replace "Q", and the "\n" in its content becomes `<br>`.
        val post = CyteLixPost(CyteLixPost.XmlExport(CyteLixPost.Database(listOf(
            row("post_content" to "no title"),
            row("post_title" to "Q", "post_content" to "a\nb", "post_title" to null)
        ))))

        assertEquals(listOf(Post("Q", "a<br>b")), CyteLixPostsReader.convert(post))
    }
}
