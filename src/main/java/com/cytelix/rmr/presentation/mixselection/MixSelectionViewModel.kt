/*
 * Holds the mix-selection screen's state as LiveData, fed by a wrapper use case built around
 * MixSelectionUseCase. getMixes starts three independent subscriptions: the category list,
 * favorites and recently played. Each result is posted to its own LiveData. Every subscription is
 * added to the base class's subscriptions container. postValue lets results arrive on any thread.
 */
package com.cytelix.rmr.presentation.mixselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytelix.rmr.domain.mixselection.MixSelectionUseCase
import com.cytelix.rmr.domain.mixselection.MixSelectionWrapperUseCase
import com.cytelix.rmr.presentation.base.BaseViewModel
import com.cytelix.rmr.presentation.mixselection.entities.CategoryViewData

import timber.log.Timber

class MixSelectionViewModel : BaseViewModel() {

    private val mixSelectionWrapperUseCase: MixSelectionWrapperUseCase =
        MixSelectionWrapperUseCase(MixSelectionUseCase())

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    private val _mixSelectionCategoriesViewData: MutableLiveData<List<CategoryViewData>> =
        MutableLiveData()
    val mixSelectionCategoriesViewData: LiveData<List<CategoryViewData>> =
        _mixSelectionCategoriesViewData

    private val _favoritesCategoryViewData: MutableLiveData<CategoryViewData> = MutableLiveData()
    val favoritesCategoryViewData: LiveData<CategoryViewData> = _favoritesCategoryViewData

    private val _recentlyPlayedCategoryViewData: MutableLiveData<CategoryViewData> =
        MutableLiveData()
    val recentlyPlayedCategoryViewData: LiveData<CategoryViewData> =
        _recentlyPlayedCategoryViewData

    fun getMixes() {
        // Only the mix list drives loading. It is reset on success and on error; the error is
        // logged at debug level.
        _loading.postValue(true)

        // No subscribeOn or observeOn is applied here, so the callbacks run on whatever scheduler
        // the use case emits on.
        subscriptions.add(
            mixSelectionWrapperUseCase.getMixSelectionItems()
                .subscribe(
                    { viewData ->
                        _mixSelectionCategoriesViewData.postValue(viewData)
                        _loading.postValue(false)
                    },
                    { e -> Timber.d(e); _loading.postValue(false) }
                )
        )

        // Favorites and recently played start right away, without waiting for the list. Their
        // results may arrive in any order and never change loading.
        getFavorites()
        getRecentlyPlayed()
    }

    /**
     * Can also be called on its own, outside getMixes; each call adds another subscription to
     * subscriptions.
     */
    fun getFavorites() {
        // On error it only logs at error level, so favoritesCategoryViewData keeps its last posted
        // value.
        subscriptions.add(
            mixSelectionWrapperUseCase.getFavoriteMixes()
                .subscribe(
                    { viewData -> _favoritesCategoryViewData.postValue(viewData) },
                    { e -> Timber.e(e) }
                )
        )
    }

    fun getRecentlyPlayed() {
        // Works the same way as getFavorites: an error is logged and
        // recentlyPlayedCategoryViewData is left unchanged.
        subscriptions.add(
            mixSelectionWrapperUseCase.getRecentlyPlayedMixes()
                .subscribe(
                    { viewData -> _recentlyPlayedCategoryViewData.postValue(viewData) },
                    { e -> Timber.e(e) }
                )
        )
    }
}
