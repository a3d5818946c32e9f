/*
 * Robolectric tests of the CytelixMusic module over a generated catalogue. Once per class, the
 * companion writes the catalogue to a temp JSON file and sets system properties to it. Before each
 * test, CytelixMusic is initialised with the default visibility config and an initializer over the
 * Application, and after each test the player is closed. Tests cover visibility rules and state,
 * the information modal before the player, the section lists, the see-more, search and favourites
 * screens, the details screen's favourite and play buttons, section limits, search filtering and
 * favourite storage. Much of the work finishes on later looper turns, so tests idle and poll with
 * waitFor.
 */
package com.cytelix.rmr

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.rmr.api.CytelixMusic
import com.cytelix.rmr.api.CytelixMusicApi
import com.cytelix.rmr.api.CytelixMusicInitializer
import com.cytelix.rmr.api.CytelixMusicPlayerAction.MENU_CLOSED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.MENU_OPENED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.MUSIC_BUTTON_CLICKED
import com.cytelix.rmr.api.CytelixMusicPlayerAction.TIPS_SCREEN_OPENED
import com.cytelix.rmr.api.DefaultCytelixMusicPlayerConfig
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.data.RepositoryProvider
import com.cytelix.rmr.data.UserPlaylistSharedPref
import com.cytelix.rmr.domain.RmrDetailsQueries
import com.cytelix.rmr.domain.RmrSearchQueries
import com.cytelix.rmr.domain.entities.PlayerVisibility
import com.cytelix.rmr.domain.entities.PlayerVisibilityState
import com.cytelix.rmr.domain.entities.search.CategoryType.Bpm
import com.cytelix.rmr.domain.entities.search.CategoryType.Genre
import com.cytelix.rmr.domain.entities.search.CategoryType.Mood
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.domain.mixselection.MixSelectionUseCase
import com.cytelix.rmr.domain.result.ResultUseCase
import com.cytelix.rmr.presentation.favorites.FavoritesDialogFragment
import com.cytelix.rmr.presentation.information.InformationDialogFragment
import com.cytelix.rmr.presentation.information.SharedPrefInformationModal
import com.cytelix.rmr.presentation.mixdetails.MixDetailsDialogFragment
import com.cytelix.rmr.presentation.mixselection.MixSelectionFragment
import com.cytelix.rmr.presentation.mixselection.entities.BpmItem
import com.cytelix.rmr.presentation.mixselection.entities.MixItem
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionCategory
import com.cytelix.rmr.presentation.player.MixPlayerDialog
import com.cytelix.rmr.presentation.result.ResultDialogFragment
import com.cytelix.rmr.presentation.search.SearchDialogFragment
import com.rockmyrun.sdk.Rocker
import com.rockmyrun.sdk.RockerQuery
import com.rockmyrun.sdk.api.RockerCallback
import com.rockmyrun.sdk.models.Mix
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The music module on a catalogue of 12 mixes: mix i has weekly plays 10 * i, genre
 * Dance/Rock/Pop/Hip-hop by i % 4, mood Calm for odd i and Happy for even i, and BPM class
 * 120-130/130-140/140-150 by i % 3.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CytelixMusicTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same object seen through its API interface, which exposes mixPlayerApi and openMusic.
     * checkPlayerVisibilityAction is called both ways.
     */
    private val api: CytelixMusicApi = CytelixMusic as CytelixMusicApi
    private lateinit var initializer: CytelixMusicInitializer

    companion object {
        private val genres = listOf("Dance", "Rock", "Pop", "Hip-hop")
        private val bpms = listOf("120to130", "130to140", "140to150")

        @BeforeClass
        @JvmStatic
        fun writeCatalogue() {
            // For mix 4, for example, the genre is Dance (4 % 4 = 0), the mood is Happy, the bpm
            // is "130to140" (4 % 3 = 1) with class "130-140", and it has 40 weekly plays.
            val mixes = (1..12).joinToString(",") { i ->
                val tags = listOf(genres[i % 4] to "genre", (if (i % 2 == 1) "Calm" else "Happy") to "mood")
                    .joinToString(",") { (tag, type) -> """{"tag":"$tag","tagType":"$type","mixId":$i}""" }
                """{"id":$i,"title":"Mix $i","art":"art$i.jpg","bpm":"${bpms[i % 3]}",
                   "bpmClass":"${bpms[i % 3].replace("to", "-")}","description":"About $i",
                   "genre":["${genres[i % 4]}"],"mixTags":[$tags],
                   "trackListing":[{"trackArtist":"Artist $i"}],"weekly_plays":${10 * i}}"""
            }
            // deleteOnExit removes the file when the JVM exits.
            val file = File.createTempFile("catalogue", ".json").apply { deleteOnExit() }
            file.writeText("""{"mixes":[$mixes]}""")
            // System properties are process-wide, so setting them once in @BeforeClass covers
            // every test of the class.
            System.setProperty("rockmyrun.catalogue", file.path)
            System.setProperty("rockmyrun.user", "tester")
        }
    }

    @Before
    fun initAtAppStart() {
        // The initializer is kept in a field because the favourites test calls its rmrWrapper.
        initializer = CytelixMusicInitializer { app }
        CytelixMusic.init(DefaultCytelixMusicPlayerConfig().buildPlayerVisibilityConfig(), initializer)
    }

    @After
    fun closePlayer() {
        // Closing the player and draining the looper keeps a player opened by one test out of the
        // next, since the module's state lives on in the process.
        api.mixPlayerApi.closeMixPlayer()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles, then checks the condition every 10 ms for up to ten seconds. After that, check throws
     * IllegalStateException with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): List<T> =
        supportFragmentManager.fragments.filterIsInstance<T>()

    /** Lays the list out at full length and gives every row's view. */
    private fun RecyclerView.rows(): List<View> {
        // A 2000 by 50 000 exact size makes the list bind every row. A row left unbound would have
        // no view holder, and the !! would throw.
        measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50_000, MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 50_000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Gives null when the view has no such id, so callers can supply a default with ?:.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun selectionRows() =
        MixSelectionFragment.getInstance().requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()

    /**
     * Runs a query over all mixes and takes the one with this id. first throws if the catalogue
     * has none.
     */
    private fun mix(id: Int) = RockerQuery.Builder(app, "mixes").build().execute().first { it.id == id }

    private fun favoriteIds() = ResultUseCase().getFavoritesResult().blockingGet().map { it.ID }

    /**
     * Marks the information modal as already seen, so openMusic goes straight to the player. It
     * then waits until the selection list holds more than one row.
     */
    private fun openPlayer(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SharedPrefInformationModal.init(activity)
        SharedPrefInformationModal.value = true
        api.openMusic(activity, MusicTheme.Theme.LIGHT, 300, 100)
        // Elvis binds tighter than >, so a missing view or adapter counts as zero rows and the
        // wait goes on.
        waitFor { MixSelectionFragment.getInstance().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0 > 1 }
        return activity
    }

    @Test
    fun actionsAreAnsweredByTheRulesAndTheStateFollowsThePlayer() {
        val states = mutableListOf<PlayerVisibility>()
        val observer = Observer<PlayerVisibilityState> { (playerVisibility) -> states.add(playerVisibility) }
        api.mixPlayerApi.mixPlayerVisibilityState.observeForever(observer)
        // Before the player opens, only the music button answers true.
        assertTrue(api.checkPlayerVisibilityAction(MUSIC_BUTTON_CLICKED))
        assertFalse(CytelixMusic.checkPlayerVisibilityAction(MENU_OPENED))
        assertFalse(CytelixMusic.checkPlayerVisibilityAction(MENU_CLOSED))

        openPlayer()
        // With the player open, the music button answers false and opening the menu answers true.
        // After a hide, a closed menu answers true once, and the tips screen answers true.
        assertFalse(api.checkPlayerVisibilityAction(MUSIC_BUTTON_CLICKED))
        assertTrue(CytelixMusic.checkPlayerVisibilityAction(MENU_OPENED))
        api.mixPlayerApi.hideMixPlayerWithAnimation(100f)
        idle()
        assertTrue(CytelixMusic.checkPlayerVisibilityAction(MENU_CLOSED))
        api.mixPlayerApi.showMixPlayerWithAnimation(100f)
        assertFalse("a closing menu restores only once", CytelixMusic.checkPlayerVisibilityAction(MENU_CLOSED))
        assertTrue(CytelixMusic.checkPlayerVisibilityAction(TIPS_SCREEN_OPENED))
        api.mixPlayerApi.closeMixPlayer()

        api.mixPlayerApi.mixPlayerVisibilityState.removeObserver(observer)
        // Drops each state equal to the one before it, so repeated posts of the same visibility
        // count once.
        val changes = states.filterIndexed { i, state -> i == 0 || states[i - 1] != state }
        assertEquals(listOf(PlayerVisibility.HIDDEN, PlayerVisibility.EXPANDED, PlayerVisibility.HIDDEN,
            PlayerVisibility.MINIMIZED, PlayerVisibility.HIDDEN), changes)
    }

    @Test
    fun openMusicShowsTheInformationFirstThenThePlayerWithTheMixLists() {
        // Seeds one favourite and one recent mix before the music opens.
        UserPlaylistSharedPref.saveMixToFavorites(mix(3))
        UserPlaylistSharedPref.saveRecentPlaylist(mix(2))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        api.openMusic(activity, MusicTheme.Theme.LIGHT, 300, 100)
        // The modal was not set, so the information dialog comes first and no player exists until
        // Continue is tapped.
        idle()
        assertTrue(activity.shown<MixPlayerDialog>().isEmpty())
        activity.shown<InformationDialogFragment>().single().requireView().findViewById<View>(R.id.btnContinue).performClick()
        waitFor { MixSelectionFragment.getInstance().view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0 > 1 }

        assertTrue(activity.shown<InformationDialogFragment>().isEmpty())
        assertEquals(1, activity.shown<MixPlayerDialog>().size)
        // Rows show every category title in enum order, followed by one row without a title,
        // counted here as "logo".
        assertEquals(MixSelectionCategory.values().map { it.categoryName } + "logo",
            selectionRows().map { it.text(R.id.tvCategoryTitle) ?: "logo" })
    }

    @Test
    fun seeMoreSearchAndFavoritesOpenTheirLists() {
        val activity = openPlayer()
        fun lastResult() = activity.shown<ResultDialogFragment>().last().requireView()

        // Rock is i % 4 == 1, which gives mixes 1, 5 and 9, so three rows all tagged Rock.
        MixSelectionFragment.getInstance().onSeeMoreClicked(MixSelectionCategory.POPULAR_IN_ROCK)
        waitFor { lastResult().findViewById<RecyclerView>(R.id.musicRecyclerView).adapter != null }
        assertEquals("Popular in Rock", lastResult().text(R.id.resultTitle))
        assertEquals(listOf("Rock", "Rock", "Rock"), lastResult().findViewById<RecyclerView>(R.id.musicRecyclerView).rows().map { it.text(R.id.cardviewTags) })

        MixSelectionFragment.getInstance().requireView().findViewById<View>(R.id.btnSearch).performClick()
        waitFor { activity.shown<SearchDialogFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.rvSearchItems)?.adapter != null }
        val search = activity.shown<SearchDialogFragment>().single().requireView()
        // The Rock chip narrows to mixes 1, 5 and 9. The query "artist 1" leaves one row: mix 1,
        // whose class is 130-140. Mixes 10 to 12 also have an artist beginning "Artist 1", but
        // they are not Rock.
        val genreRow = search.findViewById<RecyclerView>(R.id.rvSearchItems).rows().first { it.text(R.id.tvCategoryName) == "Genre" }
        genreRow.findViewById<RecyclerView>(R.id.rvCategoryTags).rows().first { (it as TextView).text == "Rock" }.performClick()
        search.findViewById<SearchView>(R.id.searchView).setQuery("artist 1", false)
        search.findViewById<View>(R.id.btnSearch).performClick()
        waitFor { activity.shown<ResultDialogFragment>().size == 2 && lastResult().findViewById<RecyclerView>(R.id.musicRecyclerView).adapter != null }
        assertEquals(listOf("130-140 BPM"), lastResult().findViewById<RecyclerView>(R.id.musicRecyclerView).rows().map { it.text(R.id.cardviewBpm) })

        // With no favourites stored, the favourites screen shows its empty message and an adapter
        // with zero items.
        MixSelectionFragment.getInstance().onSeeMoreClicked(MixSelectionCategory.FAVORITES)
        waitFor { activity.shown<FavoritesDialogFragment>().singleOrNull()?.view?.findViewById<View>(R.id.noFavoritesMessage)?.visibility == View.VISIBLE }
        assertEquals(0, activity.shown<FavoritesDialogFragment>().single().requireView().findViewById<RecyclerView>(R.id.musicRecyclerViewFavorites).adapter!!.itemCount)
    }

    @Test
    fun aMixTileOpensItsDetailsWhereFavoritesChangeAndPlayPlaysIt() {
        val activity = openPlayer()
        MixSelectionFragment.getInstance().onSeeMoreClicked(MixSelectionCategory.NEW_RELEASES)
        waitFor { activity.shown<ResultDialogFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.musicRecyclerView)?.adapter != null }
        // The fifth row of the new releases list opens the details of Mix 5.
        activity.shown<ResultDialogFragment>().single().requireView().findViewById<RecyclerView>(R.id.musicRecyclerView).rows()[4].performClick()
        waitFor { activity.shown<MixDetailsDialogFragment>().singleOrNull()?.view?.text(R.id.tvMixTitle) == "Mix 5" }
        val details = activity.shown<MixDetailsDialogFragment>().single().requireView()

        // The first tap adds mix 5 to favourites. The second removes it both here and from
        // Rocker's user favourites.
        details.findViewById<View>(R.id.btnFavorite).performClick()
        waitFor { favoriteIds() == listOf(5) }
        details.findViewById<View>(R.id.btnFavorite).performClick()
        waitFor { favoriteIds().isEmpty() && Rocker.getInstance().userFavorites.isEmpty() }

        // Play loads and starts mix 5, makes it the only recent mix, and closes the details and
        // result screens, leaving just the player.
        details.findViewById<View>(R.id.btnPlay).performClick()
        waitFor { Rocker.getInstance().isPlaying }
        assertEquals(5, Rocker.getInstance().loadedMix.id)
        assertEquals(listOf(5), UserPlaylistSharedPref.getRecentPlaylist().map { it.id })
        assertTrue(activity.shown<MixDetailsDialogFragment>().isEmpty() && activity.shown<ResultDialogFragment>().isEmpty())
        assertEquals(1, activity.shown<MixPlayerDialog>().size)
    }

    @Test
    fun sectionsHoldTenMixesAtMostAndBpmSectionsOneMixPerClass() {
        val sections = MixSelectionUseCase().getMixSelectionItems().blockingGet().associate { it.category to it.items }
        // Twelve mixes are capped to ten. Most popular sorts by weekly plays, 120 down to 30,
        // which gives ids 12 down to 3.
        assertEquals(10, sections.getValue(MixSelectionCategory.NEW_RELEASES).size)
        assertEquals((12 downTo 3).toList(), sections.getValue(MixSelectionCategory.MOST_POPULAR).map { (it as MixItem).id })
        // One item per BPM class, in the order the classes first occur in the catalogue: mixes 1,
        // 2 and 3.
        assertEquals(listOf(BpmItem(1, "130-140"), BpmItem(2, "140-150"), BpmItem(3, "120-130")), sections.getValue(MixSelectionCategory.POPULAR_BY_BPM))
        // Hip-hop is i % 4 == 3, which gives mixes 3, 7 and 11.
        assertEquals(3, sections.getValue(MixSelectionCategory.POPULAR_IN_HIPHOP).size)

        // Class 130-140 is i % 3 == 1, which gives mixes 1, 4, 7 and 10.
        assertEquals(listOf(1, 4, 7, 10), ResultUseCase().getMixResult("130-140").blockingGet().map { it.ID })
        assertEquals(listOf(1, 2, 3), ResultUseCase().getMixResult("Popular by BPM").blockingGet().map { it.ID })
    }

    @Test
    fun searchKeepsMixesMatchingEveryCategory() {
        MixSelectionUseCase().getMixSelectionItems().blockingGet()
        val queries = RmrSearchQueries.getInstance()
        val popOrRock = listOf(Tag("Pop", Genre), Tag("Rock", Genre))
        // Tags within one category widen the match and categories narrow it. Pop or Rock (i % 4 of
        // 1 or 2) and Happy (even i) leave 2, 6 and 10. Adding 120-130 (i % 3 == 0) leaves only 6.
        // An empty filter map finds nothing.
        assertEquals(listOf(2, 6, 10), queries.searchMixes(mapOf(Genre to popOrRock, Mood to listOf(Tag("Happy", Mood)))).map { it.id })
        assertEquals(listOf(6), queries.searchMixes(mapOf(Genre to popOrRock, Mood to listOf(Tag("Happy", Mood)), Bpm to listOf(Tag("120-130", Bpm)))).map { it.id })
        assertTrue(queries.searchMixes(emptyMap()).isEmpty())
    }

    @Test
    fun favoritesAreStoredThroughGsonAndMergedWithTheServiceOnes() {
        // No-op callbacks, because the test checks only the stored favourites.
        val ignore = object : RockerCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody?) {}
            override fun onError(throwable: Throwable?) {}
        }
        val done = object : RmrDetailsQueries.FavoritesListener {
            override fun onSuccess() {}
            override fun onError(error: Throwable) {}
        }
        val repository = RepositoryProvider.mixSelectionRepository
        // A mix saved to the preferences reads back equal to the catalogue mix.
        UserPlaylistSharedPref.saveMixToFavorites(mix(7))
        assertEquals(listOf(mix(7)), UserPlaylistSharedPref.getFavoritePlaylist())
        initializer.rmrWrapper.addMixToFavorites(7, ignore)
        // Adding mix 7 on the service side as well still leaves one entry, so the merged list
        // holds no duplicate.
        assertEquals(listOf(mix(7)), repository.getFavorites())
        RmrDetailsQueries().removeFromFavorites(mix(7), done)
        assertTrue(repository.getFavorites().isEmpty())

        // A favourite the service alone keeps is removed without being stored here.
        initializer.rmrWrapper.addMixToFavorites(8, ignore)
        // After removal, neither the merged list nor the preferences hold mix 8.
        RmrDetailsQueries().removeFromFavorites(mix(8), done)
        assertTrue(repository.getFavorites().isEmpty())
        assertNull(UserPlaylistSharedPref.getFavoritePlaylist().firstOrNull())
    }
}
