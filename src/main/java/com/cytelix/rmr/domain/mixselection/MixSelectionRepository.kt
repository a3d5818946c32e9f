package com.cytelix.rmr.domain.mixselection

import com.cytelix.rmr.domain.MixLoadingListener

interface MixSelectionRepository<T> {
    /** Loads what the lists below read; the listener gets the most popular mixes. */
    fun initMixLists(listener: MixLoadingListener<T>)
    fun getFavorites(): List<T>
    fun getRecentlyPlayed(): List<T>
    fun getNewReleases(): List<T>
    fun getPopularByBpm(): List<T>
    fun getByBPM(bpm: String): List<T>
    fun getMostPopular(): List<T>
    fun getPopularInGenre(genre: String): List<T>
}
