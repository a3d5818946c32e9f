/*
 * Checks what DashboardFragment shows for the stored program after week 1 day 1 is marked done,
 * and which row taps navigate. The test builds a Koin graph with a Room-backed repository, loads
 * the program through WorkoutUtil, stores it and marks the first day finished. All database calls
 * run on one background executor. It then hosts the fragment in a bare FragmentActivity and puts a
 * recording NavController on the fragment's root view, so navigation is captured without a nav
 * graph. It idles the main looper in a poll loop until the list has items, then checks the header,
 * three rows and the taps.
 */
package com.cytelix.challenge.ui.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardFragmentTest {
    /**
     * One thread for every `off` call, so the insert, the read and the finish mark run strictly in
     * the order they are submitted.
     */
    private val background = Executors.newSingleThreadExecutor()
    /**
     * Blocks the test thread for at most 10 seconds while the block runs on the executor. A
     * timeout throws TimeoutException, and an exception inside the block comes back wrapped in
     * ExecutionException, so a failed database step fails the test here.
     */
    private fun <T> off(block: () -> T): T = background.submit(block).get(10, TimeUnit.SECONDS)

    /** Records the navigation the dashboard asks for. */
    private class RecordingNavController(context: Context) : NavController(context) {
        // One entry per navigate call, in call order: the requested id and the arguments bundle,
        // which may be null.
        val calls = ArrayList<Pair<Int, Bundle?>>()
        override fun navigate(resId: Int, args: Bundle?) {
            calls.add(resId to args)
        }
    }

    /**
     * Koin is global. Without stopKoin, the next test's startKoin would find an instance already
     * running and fail.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun listsTheProgramsDaysAndOpensTheWorkoutOfADayThatMayBeDone() {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(module {
                // A factory with a parameter: whoever asks passes the view through parametersOf,
                // and each request builds a new presenter for that view.
                factory<DashboardContract.Presenter> { (view: DashboardContract.View) -> DashboardPresenter(view) }
                single { WorkoutUtil(androidContext()) }
                single<WorkoutRepository> { WorkoutRepositoryRoom(androidContext()) }
                single { ResourceProvider(androidContext()) }
            })
        }.koin
        val repository = koin.get<WorkoutRepository>()
        // The bundled program; the first assertion below expects it to hold 18 days.
        val program = koin.get<WorkoutUtil>().readWorkouts()
        off { repository.insertWorkouts(program) }
        // The row is read back from the repository rather than taken from `program`, so `first.id`
        // is the id the database stored.
        val first = off { repository.allWorkouts }.first { it.week == 1 && it.day == 1 }
        // Done before the fragment exists, so its first load already sees one finished day.
        off { repository.workoutFinished(first.id) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DashboardFragment()
        // commitNow runs the transaction at once, so the fragment's view exists for requireView on
        // the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val navController = RecordingNavController(activity)
        // Navigation lookups from any view inside the fragment walk up to this root and get the
        // recorder.
        Navigation.setViewNavController(fragment.requireView(), navController)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.dashboardRecyclerView)
        // Up to 100 rounds of idle plus a 50 ms sleep, about 5 seconds in all. The loop stops at
        // the first round with items. If the list stays empty, the count assertion below fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(50)
        }

        assertEquals(18, program.size)
        assertEquals(18, list.adapter!!.itemCount)
        val header = fragment.requireView()
        // With one day finished, the header shows 2 and "of 18".
        assertEquals("2", header.findViewById<TextView>(R.id.nameNumberTextView).text.toString())
        assertEquals("of 18", header.findViewById<TextView>(R.id.partOfTextView).text.toString())
        assertEquals("25", header.findViewById<TextView>(R.id.pushupsPerformedValueTextView).text.toString())
        // The expected total adds every number in each day's space-separated interval string over
        // all 18 days; for example, "8 8 6 6 8" adds 36.
        assertEquals(program.sumOf { it.interval.split(" ").sumOf(String::toInt) }.toString(),
            header.findViewById<TextView>(R.id.totalPushupsPerformedValueTextView).text.toString())

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // `!!` then fails the test.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Row 0 is the finished day, so it carries a done date.
        assertTrue(row(0).findViewById<TextView>(R.id.doneDateTextView).text.isNotEmpty())
        // Row 1 is the next day to do: its intervals appear joined by dashes, it has no date yet,
        // and its incomplete marker is hidden.
        assertEquals("8-8-6-6-8", row(1).findViewById<TextView>(R.id.intervalsTextView).text.toString())
        assertEquals("", row(1).findViewById<TextView>(R.id.doneDateTextView).text.toString())
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.incompleteView).visibility)
        // Row 2 is a later day and shows the incomplete marker.
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.incompleteView).visibility)

        // A tap on a day that may not be done yet must record nothing.
        row(2).performClick()
        assertTrue(navController.calls.isEmpty())
        row(1).performClick()
        row(0).performClick()
        // Both taps use the same action, so after distinct() the list holds a single id.
        assertEquals(listOf(R.id.action_dashboardFragment_to_workoutFragment), navController.calls.map { it.first }.distinct())
        // The ids appear in tap order: row 1, then row 0. The expected `first.id + 1` for row 1
        // relies on the second day's id following the first's.
        assertEquals(listOf(first.id + 1, first.id), navController.calls.map { it.second!!.getInt("id") })
    }
}
