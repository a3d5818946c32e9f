/*
 * Loads the search categories on an IO thread and publishes them with a logo item added at the
 * end, plus a loading flag for the dialog. The flag is set true before the request, and both
 * success and error set it false. On error, the category list is left as it was.
 */
package com.cytelix.rmr.presentation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytelix.rmr.presentation.base.BaseViewModel
import io.reactivex.schedulers.Schedulers

class SearchViewModel : BaseViewModel() {

    private val _categories = MutableLiveData<List<SearchViewData>>()
    val categories: LiveData<List<SearchViewData>> = _categories

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading


    fun getCategories() {
        _isLoading.postValue(true)
        subscriptions.add(
            RmrSearchDataTransformer.getCategoriesSingle()
                .subscribeOn(Schedulers.io())
                .subscribe({ categories ->
                    val list: MutableList<SearchViewData> = mutableListOf()

                    list.addAll(categories)
                    list.add(SearchViewData.SearchRmrLogoViewData)

                    // postValue is needed because, with no observeOn, this callback runs on an IO
                    // scheduler thread.
                    _categories.postValue(list)
                    _isLoading.postValue(false)
                }, {
                    _isLoading.postValue(false)
                })
        )
    }
}
