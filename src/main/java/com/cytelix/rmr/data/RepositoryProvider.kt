/*
 * Builds the one mix selection repository, combining an in-memory cache source with the remote
 * Rocker-backed source.
 */
package com.cytelix.rmr.data

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.data.repositories.RmrMixSelectionRepository
import com.cytelix.rmr.data.source.MixMemoryDataSource
import com.cytelix.rmr.data.source.MixRmrDataSource
import com.cytelix.rmr.domain.mixselection.MixSelectionRepository
import com.cytelix.rmr.domain.source.MixCacheDataSource
import com.cytelix.rmr.domain.source.MixRemoteDataSource

object RepositoryProvider {

    /**
     * Built on first read only; Kotlin's lazy is synchronized by default, so every later read gets
     * the same object.
     */
    val mixSelectionRepository: MixSelectionRepository<Mix> by lazy {
        provideMixRepository(provideMixCacheDataSource(), provideMixRmrDataSource())
    }

    internal fun provideMixRepository(
        cacheDataSource: MixCacheDataSource<Mix>,
        rmrDataSource: MixRemoteDataSource<Mix>,
    ): MixSelectionRepository<Mix> =
        RmrMixSelectionRepository.getInstance(cacheDataSource, rmrDataSource)

    internal fun provideMixCacheDataSource(): MixCacheDataSource<Mix> = MixMemoryDataSource()

    internal fun provideMixRmrDataSource(): MixRemoteDataSource<Mix> = MixRmrDataSource()

}
