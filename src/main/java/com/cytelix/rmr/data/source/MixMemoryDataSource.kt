package com.cytelix.rmr.data.source

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.domain.source.MixCacheDataSource

/**
 * Keeps the lists in memory. Each save swaps in a read-only copy, so readers on other threads see
 * either the old or the new list whole.
 */
class MixMemoryDataSource : MixCacheDataSource<Mix> {

    @Volatile
    private var allMixes: List<Mix> = emptyList()

    @Volatile
    private var mostPopular: List<Mix> = emptyList()

    override fun getAllMixes(): List<Mix> = allMixes

    override fun saveAllMixes(mixes: List<Mix>) {
        allMixes = mixes.toList()
    }

    override fun getMostPopular(): List<Mix> = mostPopular

    override fun saveMostPopular(mixes: List<Mix>) {
        mostPopular = mixes.toList()
    }
}
