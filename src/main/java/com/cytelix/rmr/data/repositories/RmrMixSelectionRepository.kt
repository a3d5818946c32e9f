/*
 * Serves mix lists for mix selection. It reads most lists from the cache source and uses the
 * remote source to fill the cache or to supply favorites. Call initMixLists first: getNewReleases,
 * getPopularByBpm, getByBPM and getPopularInGenre only read the cache, so they return empty lists
 * until it is filled. Recently played and favorite mixes also come from UserPlaylistSharedPref.
 */
package com.cytelix.rmr.data.repositories

import com.rockmyrun.sdk.models.Mix
import com.rockmyrun.sdk.models.MixTag
import com.cytelix.rmr.data.UserPlaylistSharedPref
import com.cytelix.rmr.domain.MixLoadingListener
import com.cytelix.rmr.domain.mixselection.MixSelectionRepository
import com.cytelix.rmr.domain.source.MixCacheDataSource
import com.cytelix.rmr.domain.source.MixRemoteDataSource

class RmrMixSelectionRepository private constructor(
    private val cacheDataSource: MixCacheDataSource<Mix>,
    private val rmrDataSource: MixRemoteDataSource<Mix>
) : MixSelectionRepository<Mix> {

    companion object {
        @Volatile
        private var instance: RmrMixSelectionRepository? = null

        fun getInstance(
            cacheDataSource: MixCacheDataSource<Mix>,
            rmrDataSource: MixRemoteDataSource<Mix>
        ): RmrMixSelectionRepository {
            // This is double-checked locking. The lock is only taken while no instance exists, and
            // @Volatile makes the stored instance visible to other threads. After the first call,
            // the arguments of later calls are ignored.
            return instance ?: synchronized(this) {
                instance
                    ?: RmrMixSelectionRepository(
                        cacheDataSource,
                        rmrDataSource
                    ).also { instance = it }
            }
        }
    }

    /**
     * The cache check and the remote getAllMixes call run on the caller's thread. Most-popular
     * mixes come from the cache when present. Otherwise they are fetched, saved and then reported
     * through the listener.
     */
    override fun initMixLists(listener: MixLoadingListener<Mix>) {
        if (cacheDataSource.getAllMixes().isEmpty()) {
            cacheDataSource.saveAllMixes(rmrDataSource.getAllMixes())
        }

        val mostPopular = cacheDataSource.getMostPopular()
        if (mostPopular.isEmpty()) {
            rmrDataSource.getMostPopular(object : MixLoadingListener<Mix> {
                override fun onSuccess(result: List<Mix>) {
                    cacheDataSource.saveMostPopular(result)
                    // This reports the cache contents after saving, not the raw result, so the
                    // listener sees whatever the cache keeps.
                    listener.onSuccess(cacheDataSource.getMostPopular())
                }

                override fun onError(throwable: Throwable) {
                    listener.onError(throwable)
                }
            })
        } else {
            listener.onSuccess(mostPopular)
        }
    }

    override fun getFavorites(): List<Mix> {
        // Remote favorites come first, followed by shared-preference favorites not already
        // present. Matching uses Mix equality, so equal entries are not added twice.
        val cachedFavorites = rmrDataSource.getFavorites().toMutableList()
        UserPlaylistSharedPref.getFavoritePlaylist().forEach {
            if (!cachedFavorites.contains(it)) {
                cachedFavorites.add(it)
            }
        }
        return cachedFavorites
    }

    override fun getRecentlyPlayed(): List<Mix> {
        return UserPlaylistSharedPref.getRecentPlaylist()
    }

    /**
     * This returns every cached mix in cache order, with no filtering.
     */
    override fun getNewReleases(): List<Mix> {
        return cacheDataSource.getAllMixes()
    }

    override fun getPopularByBpm(): List<Mix> {
        // Keeps only the first mix of each BPM class
        val classSelectedSet = HashSet<String>()

        return cacheDataSource.getAllMixes().filter {
            // HashSet.add returns false for a class already seen, so only its first mix passes.
            // For example, classes A, B, A keep the first two mixes.
            classSelectedSet.add(it.bpmClass)
        }
    }

    override fun getByBPM(bpm: String): List<Mix> {
        // Only mixes whose bpmClass exactly equals bpm are kept, in cache order.
        return cacheDataSource.getAllMixes().map {
            if (it.bpmClass == bpm) it else null
        }.filterNotNull()
    }

    override fun getMostPopular(): List<Mix> {
        return cacheDataSource.getMostPopular()
    }

    override fun getPopularInGenre(genre: String): List<Mix> {
        // This filters the cached most-popular list, keeping mixes that have a tag equal to genre.
        return cacheDataSource.getMostPopular().map {
            return@map if (containsGenre(genre, it.getMixTags())) it else null
        }.filterNotNull()
    }

    private fun containsGenre(genre: String, mixTags: List<MixTag>): Boolean {
        mixTags.iterator().forEach {
            // The comparison is exact and case-sensitive, and it returns at the first matching
            // tag.
            if (it.getTag() == genre) return true
        }
        return false
    }
}
