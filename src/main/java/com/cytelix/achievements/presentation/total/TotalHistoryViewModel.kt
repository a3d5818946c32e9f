/*
 * Loads the whole workout history for the configured app type and removes single workouts, using
 * fetch and remove use cases chosen once when the view model is created. Both calls subscribe on
 * the IO scheduler and do not switch back, so results reach observers through postValue on
 * totalHistoryLiveData and errors through the inherited _error. Each subscription is passed to
 * addDisposable from BaseViewModel.
 */
package com.cytelix.achievements.presentation.total

import androidx.lifecycle.MutableLiveData

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.domain.UseCaseFactory
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.usecases.AchievementRemoverUseCase
import com.cytelix.achievements.domain.usecases.AchievementsFetcherUseCase
import com.cytelix.achievements.presentation.base.BaseViewModel

import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class TotalHistoryViewModel : BaseViewModel() {

    /**
     * The when is used as an expression, so it must cover every AppType; adding a new app type
     * needs a branch here and in the remover below. The result is cast to the Workout-typed use
     * case.
     */
    private val achievementsFetcherUseCase: AchievementsFetcherUseCase<Workout> = when (Achievements.config.appSource.type) {
        AppType.RUNS -> UseCaseFactory.getRunsAchievementFetcherUseCase()
        AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementsFetcher()
        AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementsFetcher()
        AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementsFetcher()
    } as AchievementsFetcherUseCase<Workout>

    private val achievementRemoverUseCase: AchievementRemoverUseCase<Workout> = when (Achievements.config.appSource.type) {
        AppType.RUNS -> UseCaseFactory.getRunsAchievementRemover()
        AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementRemover()
        AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementRemover()
        AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementRemover()
    } as AchievementRemoverUseCase<Workout>

    /**
     * Holds the last fetched history, newest first, with null entries removed.
     */
    val totalHistoryLiveData: MutableLiveData<List<Workout>> = MutableLiveData()

    /**
     * There is no observeOn, so both callbacks run on an IO thread; this is why values are posted
     * rather than set.
     */
    fun getTotalHistory() {
        val observable = achievementsFetcherUseCase.fetchTotalAchievements()
                .subscribeOn(Schedulers.io())
        val disposable = observable.subscribe({ workoutList ->
            Timber.i("Total history fetched successfully.")
            // Sorts by completedDateMillis, largest first; for example, completion times of 100,
            // 300 and 200 appear as 300, 200, 100.
            workoutList.filterNotNull().sortedByDescending { it.completedDateMillis }.let { sortedHistory ->
                totalHistoryLiveData.postValue(sortedHistory)
            }
        }, { throwable ->
            _error.postValue(throwable)
            Timber.i("Error occurred while trying to fetch total history! Exception: $throwable")
        })
        addDisposable(disposable)
    }

    fun deleteAchievement(workout: Workout) {
        val single = achievementRemoverUseCase.removeAchievement(workout)
                .subscribeOn(Schedulers.io())
        // A successful delete does not refresh totalHistoryLiveData, so callers must fetch again.
        // Failures are posted to _error, and the last fetched history is posted again, which
        // brings the removed row back.
        val disposable = single.subscribe({
            Timber.i("Delete successfully for workout with id: ${workout.id}.")
        }, {
            Timber.e("Error occurred while trying to delete workout with id: ${workout.id}!. Exception: $it")
            _error.postValue(it)
            totalHistoryLiveData.value?.let { history -> totalHistoryLiveData.postValue(history) }
        })
        addDisposable(disposable)
    }

}
