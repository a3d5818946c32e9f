/*
 * The same three selection loads as IMixSelectionUseCase, but as RxJava Observables, which may
 * emit more than once.
 */
package com.cytelix.rmr.domain.mixselection

import com.cytelix.rmr.presentation.mixselection.entities.CategoryViewData
import io.reactivex.Observable

interface IMixSelectionWrapperUseCase {
    fun getMixSelectionItems(): Observable<List<CategoryViewData>>
    fun getFavoriteMixes(): Observable<CategoryViewData>
    fun getRecentlyPlayedMixes(): Observable<CategoryViewData>
}
