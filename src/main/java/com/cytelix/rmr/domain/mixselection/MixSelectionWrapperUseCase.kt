package com.cytelix.rmr.domain.mixselection

import com.cytelix.rmr.presentation.mixselection.entities.CategoryViewData

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

class MixSelectionWrapperUseCase(private val useCase: IMixSelectionUseCase) : IMixSelectionWrapperUseCase {

    private val mixSelectionSubject: BehaviorSubject<List<CategoryViewData>>
    private var subscription: Disposable

    init {
        mixSelectionSubject = BehaviorSubject.create()
        // The fetch starts once, at construction. The subject replays the latest list to late
        // subscribers. A failure is logged and ends the subject with the error, so subscribers get
        // onError.
        subscription = useCase.getMixSelectionItems()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .subscribe({ list ->
            Timber.i("Mix Selection Data fetched successfully.")
            mixSelectionSubject.onNext(list)
        }, { e ->
            Timber.d(e)
            mixSelectionSubject.onError(e)
        })
    }

    /**
     * Subscribers receive nothing until the first fetch succeeds or fails.
     */
    override fun getMixSelectionItems(): Observable<List<CategoryViewData>> {
        return mixSelectionSubject
    }

    override fun getFavoriteMixes(): Observable<CategoryViewData> {
        // Not cached, unlike the full list. Each subscription re-reads the repository on the io
        // scheduler.
        return useCase.getFavoriteMixes()
                .toObservable()
                .subscribeOn(Schedulers.io())
    }

    override fun getRecentlyPlayedMixes(): Observable<CategoryViewData> {
        return useCase.getRecentlyPlayedMixes()
                .toObservable()
                .subscribeOn(Schedulers.io())
    }

}
