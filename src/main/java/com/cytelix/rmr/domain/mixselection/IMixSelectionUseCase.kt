/*
 * One-shot RxJava loads for the selection: every row together, or only the favorites or recently
 * played row.
 */
package com.cytelix.rmr.domain.mixselection

import com.cytelix.rmr.presentation.mixselection.entities.CategoryViewData
import io.reactivex.Single

interface IMixSelectionUseCase {
    fun getMixSelectionItems(): Single<List<CategoryViewData>>
    fun getFavoriteMixes(): Single<CategoryViewData>
    fun getRecentlyPlayedMixes(): Single<CategoryViewData>
}
