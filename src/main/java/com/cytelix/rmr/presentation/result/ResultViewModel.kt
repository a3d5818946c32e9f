/*
 * Holds result lists as LiveData and loads them either by category through the result use case or
 * through a mix search. getResult sets loading to true, runs the use case on the io scheduler, and
 * posts the list, or an empty list on error, before clearing loading. searchMixes groups the
 * selected tags by category and picks a name, tag or combined query. Those mixes are mapped to
 * ResultData and posted the same way. Each subscription is added to subscriptions from
 * BaseViewModel.
 */
package com.cytelix.rmr.presentation.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.domain.entities.search.CategoryType
import com.cytelix.rmr.domain.entities.search.Mix
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.domain.result.IResultUseCase
import com.cytelix.rmr.domain.result.MixToResultParser
import com.cytelix.rmr.domain.result.ResultUseCase
import com.cytelix.rmr.presentation.base.BaseViewModel
import com.cytelix.rmr.presentation.search.RmrSearchDataTransformer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ResultViewModel : BaseViewModel() {

    private val _resultLiveData = MutableLiveData<List<ResultData>>()
    val resultLiveData: LiveData<List<ResultData>> = _resultLiveData

    private val resultUseCase: IResultUseCase = ResultUseCase()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    fun getResult(category: String) {
        _loading.postValue(true)

        subscriptions.add(resultUseCase.getMixResult(category)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _resultLiveData.postValue(it)
                    _loading.postValue(false)
                },
                {
                    Timber.d(it)
                    _resultLiveData.postValue(emptyList())
                    _loading.postValue(false)
                }
            )
        )
    }

    fun searchMixes(name: String, selectedTags: Map<String, Tag>) {
        // linkedMapOf keeps categories in the order their first tag appears in selectedTags. For
        // example, tags A(genre), B(mood) and C(genre) give genre=[A, C] and mood=[B].
        val tagsByCategory = linkedMapOf<CategoryType, MutableList<Tag>>()
        selectedTags.values.forEach { tag ->
            tagsByCategory.getOrPut(tag.categoryType, { mutableListOf() }).add(tag)
        }

        when {
            // An empty name is checked first, so with no name and no tags, searchMixesByTags still
            // receives an empty map.
            name.isEmpty() ->
                subscriptions.add(getSearchMixesSubscription(
                    RmrSearchDataTransformer.searchMixesByTags(
                        tagsByCategory
                    )
                ))
            tagsByCategory.keys.isEmpty() -> subscriptions.add(getSearchMixesSubscription(
                RmrSearchDataTransformer.searchMixesByName(name)
            ))
            else -> subscriptions.add(getSearchMixesSubscription(
                RmrSearchDataTransformer.searchMixesByTagsAndName(
                    tagsByCategory,
                    name
                )
            ))
        }
    }

    /**
     * There is no observeOn here because postValue can be called from the io thread, and LiveData
     * delivers the value on the main thread.
     */
    private fun getSearchMixesSubscription(mixesSingle: Single<List<Mix>>): Disposable =
        mixesSingle
            .subscribeOn(Schedulers.io())
            .subscribe({
                _resultLiveData.postValue(it.map {
                    MixToResultParser.parseMix(it)
                })
                _loading.postValue(false)
            },
                {
                    Timber.d(it)
                    _resultLiveData.postValue(emptyList())
                    _loading.postValue(false)
                })

}
