/*
 * All mixes and favorites come back directly; the most popular come through a listener.
 */
package com.cytelix.rmr.domain.source

import com.cytelix.rmr.domain.MixLoadingListener

interface MixRemoteDataSource<T> {
    fun getAllMixes(): List<T>
    fun getFavorites(): List<T>
    fun getMostPopular(listener: MixLoadingListener<T>)
}
