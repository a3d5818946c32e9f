/*
 * Loads mixes for a mix-selection category or for the favorites list from the shared mix-selection
 * repository, and delivers them as a Single after MixToResultParser converts them. Each public
 * method wraps a synchronous repository call in Single.create. The fetch therefore runs only on
 * subscription, on whatever scheduler the caller subscribes on. The result is dropped if the
 * subscriber has already disposed.
 */
package com.cytelix.rmr.domain.result

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.data.RepositoryProvider
import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.domain.mixselection.MixSelectionRepository
import com.cytelix.rmr.ext.emitSuccessOnActive
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionCategory
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionGenre

import io.reactivex.Single

import timber.log.Timber

class ResultUseCase : IResultUseCase {

    /**
     * Taken once from RepositoryProvider when the use case is built, and every query goes through
     * this one instance.
     */
    private val repository: MixSelectionRepository<Mix> = RepositoryProvider.mixSelectionRepository

    override fun getMixResult(category: String): Single<List<ResultData>> {
        Timber.d("Get Mix results of $category category")
        return Single.create<List<ResultData>> {
            // Category names are matched by exact string equality, and any string that matches
            // none of them is treated as a BPM value and sent to getByBPM.
            when (category) {
                MixSelectionCategory.RECENTLY_PLAYED.categoryName -> it.emitSuccessOnActive(getRecentlyPlayed())
                MixSelectionCategory.NEW_RELEASES.categoryName -> it.emitSuccessOnActive(getNewReleases())
                MixSelectionCategory.MOST_POPULAR.categoryName -> it.emitSuccessOnActive(getMostPopular())
                // Uses the list overload of parse directly, which maps each mix the same way the
                // private helpers do.
                MixSelectionCategory.POPULAR_BY_BPM.categoryName -> it.emitSuccessOnActive(MixToResultParser.parse(repository.getPopularByBpm()))
                MixSelectionCategory.POPULAR_IN_DANCE.categoryName -> it.emitSuccessOnActive(getPopularInGenre(MixSelectionGenre.DANCE.genre))
                MixSelectionCategory.POPULAR_IN_ROCK.categoryName -> it.emitSuccessOnActive(getPopularInGenre(MixSelectionGenre.ROCK.genre))
                MixSelectionCategory.POPULAR_IN_POP.categoryName -> it.emitSuccessOnActive(getPopularInGenre(MixSelectionGenre.POP.genre))
                MixSelectionCategory.POPULAR_IN_HIPHOP.categoryName -> it.emitSuccessOnActive(getPopularInGenre(MixSelectionGenre.HIPHOP.genre))
                else -> it.emitSuccessOnActive(getByBPM(category))
            }
        }
    }

    override fun getFavoritesResult(): Single<List<ResultData>> {
        Timber.d("Get Favorites result")
        return Single.create {
            // An exception thrown by the repository inside create reaches the subscriber through
            // onError, because RxJava routes throws from the create block there.
            it.emitSuccessOnActive(getFavorites())
        }
    }

    // Mix selection methods
    private fun getByBPM(bpm: String): List<ResultData> {
        Timber.d("get mixes by BPM")
        // The category string is passed to the repository unchanged as the BPM query.
        val mixes = repository.getByBPM(bpm)
        return mixes.map { MixToResultParser.parse(it) }
    }

    private fun getNewReleases(): List<ResultData> {
        Timber.d("get new releases")
        val mixes = repository.getNewReleases()
        return mixes.map { MixToResultParser.parse(it) }
    }

    private fun getRecentlyPlayed(): List<ResultData> {
        Timber.d("get recently played")
        val mixes = repository.getRecentlyPlayed()
        return mixes.map { MixToResultParser.parse(it) }
    }

    private fun getFavorites(): List<ResultData> {
        Timber.d("get favorites")
        val mixes = repository.getFavorites()
        return mixes.map { MixToResultParser.parse(it) }
    }

    private fun getMostPopular(): List<ResultData> {
        Timber.d("get most popular")
        val mixes = repository.getMostPopular()
        return mixes.map { MixToResultParser.parse(it) }
    }

    private fun getPopularInGenre(genre: String): List<ResultData> {
        Timber.d("get popular in genre by $genre")
        val mixes = repository.getPopularInGenre(genre)
        return mixes.map { MixToResultParser.parse(it) }
    }
}
