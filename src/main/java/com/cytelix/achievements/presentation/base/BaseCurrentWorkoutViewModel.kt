/*
 * Picks the achievement fetcher and remover use cases from the configured app type at
 * construction. It runs fetch and delete requests on the io scheduler and passes the results to
 * abstract hooks that subclasses implement. Every subscription goes to addDisposable. Program size
 * is read on io and returned on the main thread, with 0 on failure. Two helpers turn timestamps
 * into month and year text.
 */
package com.cytelix.achievements.presentation.base

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.domain.UseCaseFactory
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.usecases.AchievementRemoverUseCase
import com.cytelix.achievements.domain.usecases.AchievementsFetcherUseCase
import com.cytelix.achievements.ext.emitSuccessOnActive
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

abstract class BaseCurrentWorkoutViewModel<T : Workout> : BaseViewModel() {

    /**
     * The when covers all four AppType values with no else branch. The cast to T is unchecked, so
     * a subclass's T must be the workout type that the configured app's fetcher works with.
     */
    protected val achievementsFetcherUseCase: AchievementsFetcherUseCase<T> =
        when (Achievements.config.appSource.type) {
                    AppType.RUNS -> UseCaseFactory.getRunsAchievementFetcherUseCase()
                    AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementsFetcher()
                    AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementsFetcher()
                    AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementsFetcher()
                }
        as AchievementsFetcherUseCase<T>

    /**
     * Chosen by the same app type as the fetcher, so both use cases serve the same app.
     */
    protected val achievementRemoverUseCase: AchievementRemoverUseCase<T> =
        when (Achievements.config.appSource.type) {
                    AppType.RUNS -> UseCaseFactory.getRunsAchievementRemover()
                    AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementRemover()
                    AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementRemover()
                    AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementRemover()
                }
        as AchievementRemoverUseCase<T>

    open fun getAchievementsForCurrentApp() {
        val disposable = achievementsFetcherUseCase
            .fetchAchievementsForCurrentApp(Achievements.config.appSource)
            .subscribeOn(Schedulers.io())
            .subscribe(
                        {
                            Timber.i("Achievements for current app fetched successfully.")
                            // There is no observeOn, so this hook runs on whatever thread the use
                            // case emits on, not necessarily the main thread.
                            onAchievementsForCurrentAppFetched(it)
                        },
                        {
                            // postValue lets this run off the main thread. Fetch failures reach
                            // observers through _error, while delete failures below are only
                            // logged.
                            _error.postValue(it)
                            Timber.e(
                                "Error occurred while trying to fetch achievements for " +
                                        "current app! Exception: $it"
                            )
                        }
                    )
        addDisposable(disposable)
    }

    abstract fun onAchievementsForCurrentAppFetched(achievements: List<T>)

    /**
     * The Workout argument is cast to T without a check. The subclass hook fires only when the
     * remover reports true, so a false result ends quietly.
     */
    open fun deleteAchievement(workout: Workout) {
        val disposable = achievementRemoverUseCase
            .removeAchievement(workout as T)
            .subscribeOn(Schedulers.io())
            .subscribe(
                        { achievementDeleted ->
                            if (achievementDeleted) {
                                onAchievementDeleted(workout as T)
                            }
                        },
                        {
                            Timber.e(
                                "Error occurred while trying to delete workout " +
                                        "with id: ${workout.id}! " +
                                        "Exception: $it"
                            )
                        }
                    )
        addDisposable(disposable)
    }

    abstract fun onAchievementDeleted(workout: T)

    /**
     * The callback runs on the main thread exactly once per completed call: with the size on
     * success, or with 0 after any error.
     */
    fun getProgramSize(programSizeReceived: (Int) -> Unit) {
        val disposable = Single.create<Int> { emitter ->
                    emitter.emitSuccessOnActive(Achievements.achievementClient.programSize)
                }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           Timber.i("Program size received: $it")
                           programSizeReceived.invoke(it)
                       },
                       {
                           Timber.i("Error occurred while trying to get the program size!" +
                                            " Exception: $it")
                           programSizeReceived.invoke(0)
                       })
        addDisposable(disposable)
    }

    /**
     * By default every workout in the list counts, and subclasses may override this to count
     * fewer.
     */
    open fun getWorkoutsCompleted(workouts: List<T>): Int = workouts.size

    /**
     * Calendar uses the device's default time zone, and the month name follows the default locale.
     * For example, a mid-March timestamp gives "March" under an English locale.
     */
    protected fun getMonth(createdAt: Long): String {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("MMMM", Locale.getDefault())
        calendar.timeInMillis = createdAt
        return sdf.format(calendar.time)
    }

    /**
     * This also uses the default time zone, so createdAt 0 gives "1970" in UTC but "1969" in zones
     * west of UTC.
     */
    protected fun getYear(createdAt: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = createdAt
        return calendar[Calendar.YEAR].toString()
    }
}
