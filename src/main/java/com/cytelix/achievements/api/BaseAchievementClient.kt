/*
 * Finds local achievements with no matching remote entry and hands them to a creator use case. It
 * zips a local read with the first remote fetch and diffs the two lists. The creator and fetcher
 * are resolved lazily from the configured app source's type, so Achievements.config must be set
 * before a sync starts. configure(context) must run before any sync method, because
 * achievementsUpdater is lateinit. Work runs on a new thread, and results come back on the Android
 * main thread.
 */
package com.cytelix.achievements.api

import android.content.Context
import com.cytelix.achievements.data.AchievementsUpdater
import com.cytelix.achievements.data.AssetsAchievementRestDayFetcher
import com.cytelix.achievements.domain.FeatureChecker
import com.cytelix.achievements.domain.UseCaseFactory
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.interactors.AchievementClient
import com.cytelix.achievements.domain.interactors.AchievementsFetcher
import com.cytelix.achievements.domain.interactors.Cleaner
import com.cytelix.achievements.domain.usecases.AchievementCreatorUseCase
import com.cytelix.achievements.ext.emitSuccessOnActive
import com.cytelix.achievements.presentation.DistanceUnit
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

abstract class BaseAchievementClient<T : Workout> :
    AchievementClient<T>,
    Cleaner {

    /**
     * Chosen once, on first access. The cast is unchecked under erasure, so T must be the workout
     * type that this factory use case works with.
     */
    private val creator: AchievementCreatorUseCase<T> by lazy {
        when (Achievements.config.appSource.type) {
            AppType.RUNS -> UseCaseFactory.getRunsAchievementCreatorUseCase() as AchievementCreatorUseCase<T>
            AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementCreatorUseCase() as AchievementCreatorUseCase<T>
            AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementCreatorUseCase() as AchievementCreatorUseCase<T>
            AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementCreatorUseCase() as AchievementCreatorUseCase<T>
        }
    }

    /**
     * Resolved the same way as creator, but later queried with the whole AppSource rather than
     * only its type.
     */
    private val fetcher: AchievementsFetcher<T> by lazy {
        when (Achievements.config.appSource.type) {
            AppType.RUNS -> UseCaseFactory.getRunsAchievementFetcherUseCase() as AchievementsFetcher<T>
            AppType.CHALLENGE -> UseCaseFactory.getChallengeAchievementsFetcher() as AchievementsFetcher<T>
            AppType.SEVEN_MINUTES -> UseCaseFactory.getSevenMinutesAchievementsFetcher() as AchievementsFetcher<T>
            AppType.RUNSPACE -> UseCaseFactory.getRunspaceAchievementsFetcher() as AchievementsFetcher<T>
        }
    }

    private lateinit var achievementsUpdater: AchievementsUpdater

    /**
     * Null before the first sync and again after clear, so addDisposable can build a fresh
     * container.
     */
    private var subscriptions: CompositeDisposable? = null

    fun enableSync() {
        if (FeatureChecker.isInitialSyncEnabled()) {
            achievementsUpdater.update()
        }
    }

    fun disableSync() {
        if (FeatureChecker.isInitialSyncEnabled()) {
            achievementsUpdater.reset()
        }
    }

    override fun getDistanceUnit(): DistanceUnit {
        return super.getDistanceUnit()
    }

    fun isSyncEnabled(): Boolean {
        // A lastTimeUpdated of -2L turns sync off whatever the feature check says; any other value
        // defers to the initial-sync check.
        return if (achievementsUpdater.lastTimeUpdated == -2L) {
            false
        } else FeatureChecker.isInitialSyncEnabled()
    }

    fun configure(context: Context) {
        // Repeat calls are ignored, so the first context given stays in use.
        if (!::achievementsUpdater.isInitialized) {
            achievementsUpdater = AchievementsUpdater(context)
            AssetsAchievementRestDayFetcher.init(context)
        }
    }

    fun initiateSync(completedListener: (() -> Unit)? = null) {
        Timber.i("Starting to initiate achievements sync...")
        if (isSyncEnabled()) {
            syncAchievements(completedListener)
        }
    }

    /**
     * Runs the same diff-and-create as initiateSync, gated only by the reset feature and not by
     * isSyncEnabled.
     */
    fun resetAchievements(completedListener: () -> Unit) {
        if (FeatureChecker.isResetFeatureEnabled()) {
            syncAchievements(completedListener)
        }
    }

    override fun clear() {
        subscriptions?.dispose()
        // Nulling lets the next sync start a new container, because RxJava disposes anything added
        // to an already disposed CompositeDisposable at once.
        subscriptions = null
    }

    private fun isUpdated(): Boolean {
        return achievementsUpdater.lastTimeUpdated != -1L
    }

    private fun syncAchievements(completedListener: (() -> Unit)?) {
        val disposable = getMissingAchievements()
            .flatMap { missingAchievements ->
                Timber.i("Missing achievements " + missingAchievements.size)
                creator.createAchievements(missingAchievements)
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a successful save resets the updater, and only when initial sync is
                    // enabled. A failure leaves it untouched, while the listener runs on both
                    // paths.
                    disableSync()
                    completedListener?.invoke()
                }, { e ->
                Timber.e("Failed to save achievements! Exception: $e")
                completedListener?.invoke()
            }
            )
        addDisposable(disposable)
    }

    private fun getMissingAchievements(): Single<List<T?>> {
        // If the remote stream completes empty, first() substitutes a one-element list holding
        // null, which syncLists treats as non-empty.
        return Single.zip(
            getAchievements(),
            fetcher.fetchAchievementsForCurrentApp(Achievements.config.appSource)
                .first(listOf(null)),
            BiFunction<List<T?>, List<T?>, List<T?>> { localAchievements, remoteAchievements ->
                syncLists(
                    remoteAchievements,
                    localAchievements
                )
            }
        )
    }

    // Returns the local achievements that have no remote entry with the same id and completion date.
    private fun syncLists(
        remoteAchievements: List<T?>?,
        localAchievements: List<T?>
    ): List<T?> {
        // With no remote data, every local entry counts as missing, nulls included; past this
        // point, null locals are dropped.
        if (remoteAchievements == null || remoteAchievements.isEmpty()) {
            return localAchievements
        }
        val missingAchievements = mutableListOf<T>()
        // Example: local ids 1 and 2 against remote id 1 with the same completion date gives [2].
        // If remote id 1 has a different date, both are returned.
        localAchievements.forEach { localAchievement ->
            val existInRemote =
                remoteAchievements.firstOrNull { localAchievement?.id == it?.id && localAchievement?.completedDateMillis == it?.completedDateMillis }
            if (existInRemote == null && localAchievement != null) {
                missingAchievements.add(localAchievement)
            }
        }
        return missingAchievements
    }

    private fun getAchievements(): Single<List<T?>> {
        // A null result from fetchAchievements becomes an empty list, so zip still receives a
        // value.
        return Single.create { emitter ->
            val achievements = fetchAchievements()
            achievements?.let {
                emitter.emitSuccessOnActive(it)
            } ?: kotlin.run {
                emitter.emitSuccessOnActive(emptyList())
            }
        }
    }

    private fun addDisposable(disposable: Disposable) {
        if (subscriptions == null) {
            subscriptions = CompositeDisposable()
        }
        subscriptions?.add(disposable)
    }
}
