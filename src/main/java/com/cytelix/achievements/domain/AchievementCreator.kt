package com.cytelix.achievements.domain

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AchievementsListener
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.interactors.Cleaner
import com.cytelix.achievements.domain.usecases.AchievementCreatorUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Achievement Creator
 *
 * Responsible for managing all achievement creation operations.
 * Achievement creation should be triggered always through it's clients.
 * A client should call createAchievement(workout) with a workout. Type of the workout
 * is defined by the client and is the generic type of the achievement creator.
 */
object AchievementCreator: Cleaner {

    //Returns configured use case based upon the client type
    private val achievementCreatorUseCase = when (Achievements.config.appSource.type) {
        // These casts are unchecked. The compiler does not verify that the workout passed to
        // createAchievement matches the type the chosen use case expects. The when has no else
        // branch, so a new AppType needs a branch here. The config is read once, on first access
        // of this object, so it must be set before then, and later config changes do not switch
        // the use case.
        AppType.RUNS -> UseCaseFactory.getRunsAchievementCreatorUseCase() as AchievementCreatorUseCase<Workout>
        AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementCreatorUseCase() as AchievementCreatorUseCase<Workout>
        AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementCreatorUseCase() as AchievementCreatorUseCase<Workout>
        AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementCreatorUseCase() as AchievementCreatorUseCase<Workout>
    }

    /**
     * Recreated after clear(), because a disposed CompositeDisposable would dispose new
     * subscriptions immediately.
     */
    private var subscriptions: CompositeDisposable? = null

    init {
        AchievementsCleaner.addCleaner(this)
    }

    /**
     * Creates a new achievement
     * @param workout a type from client which represents the performed workout
     * @param listener Gives a summary of a newly created achievement
     */
    fun <T: Workout> createAchievement(
        workout: T,
        listener: AchievementsListener? = null
    ) {
        // The use case runs on the IO scheduler, and the listener is called on the main thread.
        val disposable =
            achievementCreatorUseCase.createNewAchievement(workout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.i("Achievement created successfully: $it")
                        listener?.onSuccess(it)
                    },
                    {
                        Timber.i("Failed to create Achievement! Exception: $it")
                        listener?.onFailure(it)
                    }
                )
        // Kept so that clear() can cancel the creation. Once disposed, neither listener callback
        // runs.
        addDisposable(disposable)
    }

    //region Cleaner
    override fun clear() {
        subscriptions?.dispose()
        subscriptions = null
    }
    //endregion

    private fun addDisposable(disposable: Disposable) {
        if (subscriptions == null) {
            subscriptions = CompositeDisposable()
        }
        subscriptions?.add(disposable)
    }
}
