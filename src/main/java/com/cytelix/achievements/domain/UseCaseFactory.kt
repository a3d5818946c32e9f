/*
 * Builds the achievement use cases for each AppType: four repositories, one per workout type, are
 * created lazily, and each is shared by the fetcher, creator and remover built for that type.
 * Callers choose a use case in one of two ways: by passing an AppType, or through the no-argument
 * overloads, which read the type from Achievements.config. Both routes send the choice through a
 * when to a per-type builder method and cast the result to the requested type U. Builder methods
 * create a fresh use case on every call, so the repositories are the only shared state.
 */
package com.cytelix.achievements.domain

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.domain.interactors.AchievementCreator
import com.cytelix.achievements.domain.interactors.AchievementRemover
import com.cytelix.achievements.domain.interactors.AchievementRepository
import com.cytelix.achievements.domain.interactors.AchievementsFetcher
import com.cytelix.achievements.domain.usecases.AchievementCreatorUseCase
import com.cytelix.achievements.domain.usecases.AchievementRemoverUseCase
import com.cytelix.achievements.domain.usecases.AchievementsFetcherUseCase
import com.cytelix.achievements.domain.usecases.AchievementsRestDayFilterUseCase

object UseCaseFactory {

    /**
     * Each repository is built on the first call that needs it and then reused, so all runs use
     * cases wrap this one instance. Kotlin's default lazy is synchronised, so concurrent first
     * calls still build it only once.
     */
    @Suppress("UNCHECKED_CAST")
    private val runsRepository: AchievementRepository<RunWorkout> by lazy {
        RepositoryFactory.getAchievementRepository<RunWorkout, AchievementRepository<RunWorkout>>(AppType.RUNS)
    }

    @Suppress("UNCHECKED_CAST")
    private val challengeRepository: AchievementRepository<ChallengeWorkout> by lazy {
        RepositoryFactory.getAchievementRepository<ChallengeWorkout, AchievementRepository<ChallengeWorkout>>(AppType.CHALLENGE)
    }

    @Suppress("UNCHECKED_CAST")
    private val sevenMinutesRepository: AchievementRepository<SevenMinutesWorkout> by lazy {
        RepositoryFactory.getAchievementRepository<SevenMinutesWorkout, AchievementRepository<SevenMinutesWorkout>>(AppType.SEVEN_MINUTES)
    }

    @Suppress("UNCHECKED_CAST")
    private val runspaceRepository: AchievementRepository<RunspaceWorkout> by lazy {
        RepositoryFactory.getAchievementRepository<RunspaceWorkout, AchievementRepository<RunspaceWorkout>>(AppType.RUNSPACE)
    }

    /**
     * A public inline body is copied into each caller, so it may call only public members, and the
     * builder methods below must stay public. The cast to the reified U checks only U's class,
     * because type arguments are erased. For example, asking for
     * AchievementsFetcherUseCase<RunWorkout> with AppType.RUNS returns the runs fetcher, while an
     * unrelated class for U throws ClassCastException at the call site.
     */
    inline fun <T: Workout, reified U: AchievementsFetcher<T>> getAchievementFetcher(
        appType: AppType
    ): U =
        when (appType) {
            // With no else branch, this when compiles only while its branches cover every AppType,
            // so adding a type means adding a branch to each of the six dispatchers.
            AppType.RUNS -> getRunsAchievementFetcherUseCase()
            AppType.CHALLENGE -> getChallengeAchievementsFetcher()
            AppType.SEVEN_MINUTES -> getSevenMinutesAchievementsFetcher()
            AppType.RUNSPACE -> getRunspaceAchievementsFetcher()
        } as U

    /**
     * Dispatches the same way as getAchievementFetcher and returns a creator that writes through
     * the shared repository for the chosen type.
     */
    inline fun <T: Workout, reified U: AchievementCreator<T>> getAchievementCreator(
        appType: AppType
    ): U =
        when (appType) {
            AppType.RUNS -> getRunsAchievementCreatorUseCase()
            AppType.CHALLENGE -> getChallengeAchievementCreatorUseCase()
            AppType.SEVEN_MINUTES -> getSevenMinutesAchievementCreatorUseCase()
            AppType.RUNSPACE -> getRunspaceAchievementCreatorUseCase()
        } as U

    /**
     * Dispatches the same way and returns a remover bound to the shared repository for the chosen
     * type.
     */
    inline fun <T: Workout, reified U: AchievementRemover<T>> getAchievementRemover(
        appType: AppType
    ): U =
        when (appType) {
            AppType.RUNS -> getRunsAchievementRemover()
            AppType.CHALLENGE -> getChallengeAchievementRemover()
            AppType.SEVEN_MINUTES -> getSevenMinutesAchievementRemover()
            AppType.RUNSPACE -> getRunspaceAchievementRemover()
        } as U

    /**
     * Reads the app type from Achievements.config on every call rather than caching it, so the
     * returned use case matches whatever type the config holds at that moment.
     */
    inline fun <T: Workout, reified U: AchievementsFetcher<T>> getAchievementFetcher(): U =
        when (Achievements.config.appSource.type) {
            AppType.RUNS -> getRunsAchievementFetcherUseCase()
            AppType.CHALLENGE -> getChallengeAchievementsFetcher()
            AppType.SEVEN_MINUTES -> getSevenMinutesAchievementsFetcher()
            AppType.RUNSPACE -> getRunspaceAchievementsFetcher()
        } as U

    /**
     * Same config-driven selection as the fetcher overload above, for creators.
     */
    inline fun <T: Workout, reified U: AchievementCreator<T>> getAchievementCreator(): U =
        when (Achievements.config.appSource.type) {
            AppType.RUNS -> getRunsAchievementCreatorUseCase()
            AppType.CHALLENGE -> getChallengeAchievementCreatorUseCase()
            AppType.SEVEN_MINUTES -> getSevenMinutesAchievementCreatorUseCase()
            AppType.RUNSPACE -> getRunspaceAchievementCreatorUseCase()
        } as U

    /**
     * Same config-driven selection, for removers.
     */
    inline fun <T: Workout, reified U: AchievementRemover<T>> getAchievementRemover(): U =
        when (Achievements.config.appSource.type) {
            AppType.RUNS -> getRunsAchievementRemover()
            AppType.CHALLENGE -> getChallengeAchievementRemover()
            AppType.SEVEN_MINUTES -> getSevenMinutesAchievementRemover()
            AppType.RUNSPACE -> getRunspaceAchievementRemover()
        } as U

    /**
     * Each call builds a new fetcher use case and a new rest-day filter, but the repository passed
     * in is the shared lazy runs instance, so every runs fetcher reads through the same
     * repository.
     */
    fun getRunsAchievementFetcherUseCase(): AchievementsFetcherUseCase<RunWorkout> =
        AchievementsFetcherUseCase<RunWorkout>(
            achievementsFetcher = runsRepository,
            restDayFilter = AchievementsRestDayFilterUseCase()
        )

    /**
     * Returns the AchievementCreator interface, whereas the fetcher builders expose the concrete
     * AchievementsFetcherUseCase type.
     */
    fun getRunsAchievementCreatorUseCase(): AchievementCreator<RunWorkout> =
        AchievementCreatorUseCase(
            runsRepository
        )

    /**
     * The first call to any runs builder triggers creation of runsRepository; later calls reuse
     * it.
     */
    fun getRunsAchievementRemover(): AchievementRemover<RunWorkout> =
        AchievementRemoverUseCase<RunWorkout>(
            runsRepository
        )

    /**
     * Mirrors the runs fetcher, with its own rest-day filter and the shared challenge repository.
     */
    fun getChallengeAchievementsFetcher(): AchievementsFetcherUseCase<ChallengeWorkout> =
        AchievementsFetcherUseCase<ChallengeWorkout>(
            achievementsFetcher = challengeRepository,
            restDayFilter = AchievementsRestDayFilterUseCase()
        )

    /**
     * Wraps the same challenge repository that the challenge fetcher and remover use.
     */
    fun getChallengeAchievementCreatorUseCase(): AchievementCreator<ChallengeWorkout> =
        AchievementCreatorUseCase(
            challengeRepository
        )

    fun getChallengeAchievementRemover(): AchievementRemover<ChallengeWorkout> =
        AchievementRemoverUseCase<ChallengeWorkout>(
            challengeRepository
        )

    /**
     * Mirrors the runs fetcher for the seven-minutes type.
     */
    fun getSevenMinutesAchievementsFetcher(): AchievementsFetcherUseCase<SevenMinutesWorkout> =
        AchievementsFetcherUseCase<SevenMinutesWorkout>(
            achievementsFetcher = sevenMinutesRepository,
            restDayFilter = AchievementsRestDayFilterUseCase()
        )

    /**
     * Shares sevenMinutesRepository with the fetcher and remover built for that type.
     */
    fun getSevenMinutesAchievementCreatorUseCase(): AchievementCreator<SevenMinutesWorkout> =
        AchievementCreatorUseCase(
            sevenMinutesRepository
        )

    fun getSevenMinutesAchievementRemover(): AchievementRemover<SevenMinutesWorkout> =
        AchievementRemoverUseCase<SevenMinutesWorkout>(
            sevenMinutesRepository
        )


    /**
     * Mirrors the runs fetcher for the runspace type.
     */
    fun getRunspaceAchievementsFetcher(): AchievementsFetcherUseCase<RunspaceWorkout> =
        AchievementsFetcherUseCase<RunspaceWorkout>(
            achievementsFetcher = runspaceRepository,
            restDayFilter = AchievementsRestDayFilterUseCase()
        )

    fun getRunspaceAchievementCreatorUseCase(): AchievementCreator<RunspaceWorkout> =
        AchievementCreatorUseCase(
            runspaceRepository
        )

    /**
     * Like the other runspace builders, this reads runspaceRepository, which creates that
     * repository the first time any of them runs.
     */
    fun getRunspaceAchievementRemover(): AchievementRemover<RunspaceWorkout> =
        AchievementRemoverUseCase<RunspaceWorkout>(
            runspaceRepository
        )

}
