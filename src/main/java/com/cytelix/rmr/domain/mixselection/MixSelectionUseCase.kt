/*
 * Builds the mix selection screen's category sections from the mix repository.
 * getMixSelectionItems first asks the repository to load its mix lists, and only in that load's
 * success callback reads each category, so the category reads run after loading has finished. Each
 * category is turned into a CategoryViewData: mix lists are cut to MIX_SELECTION_ITEM_LIMIT and
 * converted with MixParser, while popular-by-BPM becomes BpmItem entries. Favorites and recently
 * played can also be fetched alone, without starting a new load.
 */
package com.cytelix.rmr.domain.mixselection

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.data.RepositoryProvider
import com.cytelix.rmr.domain.MixLoadingListener
import com.cytelix.rmr.ext.emitErrorOnActive
import com.cytelix.rmr.ext.emitSuccessOnActive
import com.cytelix.rmr.presentation.mixselection.entities.BpmItem
import com.cytelix.rmr.presentation.mixselection.entities.CategoryViewData
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionCategory
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionGenre

import io.reactivex.Single

class MixSelectionUseCase : IMixSelectionUseCase {

    companion object {
        /**
         * Every mix list category is cut to this length; popular-by-BPM is not.
         */
        const val MIX_SELECTION_ITEM_LIMIT = 10
    }

    /**
     * Resolved once per instance; every category read goes through this repository.
     */
    private val repository: MixSelectionRepository<Mix> = RepositoryProvider.mixSelectionRepository
    override fun getMixSelectionItems(): Single<List<CategoryViewData>> {
        return Single.create { emitter ->
            repository.initMixLists(object : MixLoadingListener<Mix> {
                override fun onSuccess(result: List<Mix>) {
                    // The order here sets the order of sections in the emitted list, with
                    // favorites first and the four genre sections last.
                    val categoryList = listOf(
                            getFavorites(),
                            getRecentlyPlayed(),
                            getNewReleases(),
                            getMostPopular(),
                            getPopularByBpm(),
                            getPopularInGenre(MixSelectionGenre.DANCE.genre, MixSelectionCategory.POPULAR_IN_DANCE),
                            getPopularInGenre(MixSelectionGenre.ROCK.genre, MixSelectionCategory.POPULAR_IN_ROCK),
                            getPopularInGenre(MixSelectionGenre.POP.genre, MixSelectionCategory.POPULAR_IN_POP),
                            getPopularInGenre(MixSelectionGenre.HIPHOP.genre, MixSelectionCategory.POPULAR_IN_HIPHOP)
                    )
                    emitter.emitSuccessOnActive(categoryList)
                }

                override fun onError(throwable: Throwable) {
                    emitter.emitErrorOnActive(throwable)
                }
            })
        }
    }

    /**
     * Does not call initMixLists; it reads whatever favorites the repository holds when the Single
     * is subscribed.
     */
    override fun getFavoriteMixes(): Single<CategoryViewData> {
        return Single.create { emitter ->
            emitter.emitSuccessOnActive(getFavorites())
        }
    }

    /**
     * Like getFavoriteMixes, this reads the repository at subscription time without a new load.
     */
    override fun getRecentlyPlayedMixes(): Single<CategoryViewData> {
        return Single.create { emitter ->
            emitter.emitSuccessOnActive(getRecentlyPlayed())
        }
    }

    internal fun getRecentlyPlayed(): CategoryViewData {
        val category = MixSelectionCategory.RECENTLY_PLAYED
        // take runs before map, so at most ten mixes are parsed; a list of 4 yields 4 items and 25
        // yields 10.
        val list = repository.getRecentlyPlayed()
                .take(MIX_SELECTION_ITEM_LIMIT)
                .map { MixParser.parse(it) }
        return CategoryViewData(category, list)
    }

    internal fun getFavorites(): CategoryViewData {
        val category = MixSelectionCategory.FAVORITES
        val list = repository.getFavorites()
                .take(MIX_SELECTION_ITEM_LIMIT)
                .map { MixParser.parse(it) }
        return CategoryViewData(category, list)
    }

    internal fun getPopularByBpm(): CategoryViewData {
        val category = MixSelectionCategory.POPULAR_BY_BPM
        // Each entry keeps only id and bpmClass, and the whole list is kept with no item limit.
        val list = repository.getPopularByBpm().map { BpmItem(it.id, it.bpmClass) }
        return CategoryViewData(category, list)
    }

    internal fun getNewReleases(): CategoryViewData {
        val category = MixSelectionCategory.NEW_RELEASES
        val list = repository.getNewReleases()
                .take(MIX_SELECTION_ITEM_LIMIT)
                .map { MixParser.parse(it) }
        return CategoryViewData(category, list)
    }

    internal fun getMostPopular(): CategoryViewData {
        val category = MixSelectionCategory.MOST_POPULAR
        val list = repository.getMostPopular()
                .take(MIX_SELECTION_ITEM_LIMIT)
                .map { MixParser.parse(it) }
        return CategoryViewData(category, list)
    }

    /**
     * The caller passes the category, so one method serves all four genre sections; the genre
     * string goes to the repository as given.
     */
    internal fun getPopularInGenre(genre: String, category: MixSelectionCategory): CategoryViewData {
        val list = repository.getPopularInGenre(genre)
                .take(MIX_SELECTION_ITEM_LIMIT)
                .map { MixParser.parse(it) }
        return CategoryViewData(category, list)
    }
}
