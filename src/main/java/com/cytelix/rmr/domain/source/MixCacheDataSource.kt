/*
 * Saves and returns two mix lists: all mixes and the most popular.
 */
package com.cytelix.rmr.domain.source

interface MixCacheDataSource<T> {
    fun getAllMixes(): List<T>
    fun saveAllMixes(mixes: List<T>)
    fun getMostPopular(): List<T>
    fun saveMostPopular(mixes: List<T>)
}
