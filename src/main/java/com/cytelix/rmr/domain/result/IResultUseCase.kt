/*
 * Loads grid tiles as a Single: the mixes of one category, or the favorites.
 */
package com.cytelix.rmr.domain.result

import com.cytelix.rmr.domain.entities.ResultData
import io.reactivex.Single

interface IResultUseCase {
    fun getMixResult(category: String): Single<List<ResultData>>
    fun getFavoritesResult(): Single<List<ResultData>>
}
