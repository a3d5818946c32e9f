package com.cytelix.challenge.faq

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The FAQ screen's list as FaqActivity joins it: the presenter reads the asset and the view shows
 * each result in a fresh FaqAdapter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaqPresenterTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theQuestionsOfTheAssetExpandCollapseAndFilter() {
        startKoin { androidContext(ApplicationProvider.getApplicationContext()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        var shown = emptyList<Post>()
        val presenter = FaqPresenter(object : FaqContract.View {
            override fun showPosts(posts: List<Post>) {
                shown = posts
                list.adapter = FaqAdapter(activity, posts)
            }
        })
        fun settle() {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        presenter.getPosts()
        settle()
        assertEquals(5, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How does the challenge work?", row.findViewById<TextView>(R.id.title).text.toString())
        val answer = row.findViewById<TextView>(R.id.content)
        assertTrue(answer.text.contains("three workout days a week.\nEach day"))
        assertEquals(View.GONE, answer.visibility)

        row.performClick()
        settle()
        assertEquals(View.VISIBLE, answer.visibility)
        assertTrue(answer.height > 0)
        assertTrue(row.findViewById<View>(R.id.expandImage).isSelected)
        answer.performClick()
        settle()
        assertEquals(View.GONE, answer.visibility)
        assertFalse(row.findViewById<View>(R.id.expandImage).isSelected)

        presenter.search("REMINDER")
        assertEquals(listOf("How do I set a reminder?"), shown.map { it.title })
        presenter.search("dashboard")
        assertEquals(listOf("What if a workout is too hard?"), shown.map { it.title })
    }

    @Test
    fun rowsWithoutATitleAreSkippedAndAnswersKeepTheirLineBreaks() {
        fun row(vararg columns: Pair<String, String?>) =
            CyteLixPost.Row(columns.map { CyteLixPost.Column(it.first, it.second) })
        val post = CyteLixPost(CyteLixPost.XmlExport(CyteLixPost.Database(listOf(
            row("post_content" to "no title"),
            row("post_title" to "Q", "post_content" to "a\nb", "post_title" to null)
        ))))

        assertEquals(listOf(Post("Q", "a<br>b")), CyteLixPostsReader.convert(post))
    }
}
