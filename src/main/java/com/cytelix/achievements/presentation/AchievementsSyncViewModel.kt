/*
 * Removes every stored achievement for the configured app and then resets the achievement client,
 * reporting progress to observers through LiveData. The remover is chosen once, at construction,
 * from the app type in the config. syncAchievements posts STARTED, runs the removal on the io
 * scheduler and handles the result on the main thread. On success it resets the client and posts
 * DONE only inside the reset callback. On error it posts DONE straight away.
 */
package com.cytelix.achievements.presentation

import androidx.lifecycle.MutableLiveData

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.domain.UseCaseFactory
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.usecases.AchievementRemoverUseCase
import com.cytelix.achievements.presentation.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

internal class AchievementsSyncViewModel : BaseViewModel() {

    /**
     * This when is an expression with no else branch, so its branches cover every AppType value,
     * and the chosen remover stays fixed for the view model's lifetime.
     */
    private val achievementRemoverUseCase: AchievementRemoverUseCase<Workout> = when (Achievements.config.appSource.type) {
        AppType.RUNS -> UseCaseFactory.getRunsAchievementRemover() as AchievementRemoverUseCase<Workout>
        AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementRemover() as AchievementRemoverUseCase<Workout>
        AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementRemover() as AchievementRemoverUseCase<Workout>
        AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementRemover() as AchievementRemoverUseCase<Workout>
    }

    /**
     * Only postValue writes this, so syncAchievements can be called from any thread, and observers
     * see STARTED followed later by DONE.
     */
    val achievementsSyncStateLiveData: MutableLiveData<AchievementsSyncState> = MutableLiveData<AchievementsSyncState>()

    fun syncAchievements() {
        achievementsSyncStateLiveData.postValue(AchievementsSyncState.STARTED)
        val disposable: Disposable = achievementRemoverUseCase
                .removeAllAchievementsForCurrentApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.i("All achievements for current app are removed successfully.")
                    // DONE is posted inside the reset callback, so on success observers only see
                    // it once the client reset has finished, not right after removal.
                    Achievements.achievementClient.resetAchievements {
                        Timber.i("All achievements for current app are reset successfully.")
                        achievementsSyncStateLiveData.postValue(AchievementsSyncState.DONE)
                    }
                }, { exception: Throwable? ->
            Timber.i("Error occurred while trying to remove & reset achievements for current app!. Exception: $exception")
            // Failures also end in DONE, so the state alone does not tell observers whether the
            // sync succeeded.
            achievementsSyncStateLiveData.postValue(AchievementsSyncState.DONE)
        })

        // Passing the subscription to addDisposable leaves its disposal to BaseViewModel.
        addDisposable(disposable)
    }

    enum class AchievementsSyncState {
        STARTED,
        DONE
    }
}
