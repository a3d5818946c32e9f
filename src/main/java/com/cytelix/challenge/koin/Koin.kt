/*
 * Registers the app's dependencies with Koin in one module. Each screen's presenter contract is a
 * factory that needs a view parameter, so every lookup builds a new presenter for that view.
 * Shared helpers, storage and player services are singletons; most are built from
 * `androidContext()`. That call reads the Context declared when Koin starts, so any Koin start
 * that loads this module must declare that Context before these singletons are resolved.
 */
package com.cytelix.challenge.koin

import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.database.WorkoutRepositoryRoom
import com.cytelix.challenge.faq.FaqContract
import com.cytelix.challenge.faq.FaqPresenter
import com.cytelix.challenge.notification.ReminderManager
import com.cytelix.challenge.reminder.presentation.ReminderContract
import com.cytelix.challenge.reminder.presentation.ReminderPresenter
import com.cytelix.challenge.soundplayer.ExerciseSoundMediaPlayer
import com.cytelix.challenge.soundplayer.ExerciseSoundPlayer
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementContract
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementPresenter
import com.cytelix.challenge.ui.dashboard.DashboardContract
import com.cytelix.challenge.ui.dashboard.DashboardPresenter
import com.cytelix.challenge.ui.exerciseview.ExerciseViewContract
import com.cytelix.challenge.ui.exerciseview.ExerciseViewPresenter
import com.cytelix.challenge.ui.finish.FinishWorkoutContract
import com.cytelix.challenge.ui.finish.FinishWorkoutPresenter
import com.cytelix.challenge.ui.help.HelpContract
import com.cytelix.challenge.ui.help.HelpPresenter
import com.cytelix.challenge.ui.home.HomeContract
import com.cytelix.challenge.ui.home.HomePresenter
import com.cytelix.challenge.ui.howto.HowToContract
import com.cytelix.challenge.ui.howto.HowToPresenter
import com.cytelix.challenge.ui.howtonegative.HowToNegativeContract
import com.cytelix.challenge.ui.howtonegative.HowToNegativePresenter
import com.cytelix.challenge.ui.myawards.MyAwardsContract
import com.cytelix.challenge.ui.myawards.MyAwardsPresenter
import com.cytelix.challenge.ui.settings.SettingsContract
import com.cytelix.challenge.ui.settings.SettingsPresenter
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.UserSettingsSharedPref
import com.cytelix.challenge.ui.splash.SplashContract
import com.cytelix.challenge.ui.splash.SplashPresenter
import com.cytelix.challenge.ui.subscription.authentication.AuthenticationManager
import com.cytelix.challenge.ui.workout.WorkoutContract
import com.cytelix.challenge.ui.workout.WorkoutPresenter
import com.cytelix.challenge.util.AwardImageFactory
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.SocialMediaShare
import com.cytelix.challenge.util.WorkoutUtil
import com.cytelix.rmr.api.CytelixMusic
import com.cytelix.rmr.api.CytelixMusicApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call builds and returns a new Module holding the same definitions; the caller passes it to
 * Koin's module loading.
 */
fun getUiModule(): Module = module {

    //presenters
    factory<SplashContract.Presenter> { (view: SplashContract.View) -> SplashPresenter(view) }
    // The destructured lambda takes the first injection parameter as the view. The caller must
    // pass the view, for example `get { parametersOf(view) }`, or resolution fails. The binding is
    // a factory, so two lookups with the same view still give two separate HomePresenter
    // instances.
    factory<HomeContract.Presenter> { (view: HomeContract.View) -> HomePresenter(view) }
    factory<DashboardContract.Presenter> { (view: DashboardContract.View) -> DashboardPresenter(view) }
    factory<WorkoutContract.Presenter> { (view: WorkoutContract.View) -> WorkoutPresenter(view) }
    factory<HowToNegativeContract.Presenter> { (view: HowToNegativeContract.View) -> HowToNegativePresenter(view) }
    factory<HelpContract.Presenter> { (view: HelpContract.View) -> HelpPresenter(view) }
    factory<HowToContract.Presenter> { (view: HowToContract.View) -> HowToPresenter(view) }
    factory<MyAwardsContract.Presenter> { (view: MyAwardsContract.View) -> MyAwardsPresenter(view) }
    // The presenter type is declared as the contract interface, so callers must ask for
    // `FinishWorkoutContract.Presenter` and not `FinishWorkoutPresenter`. The same holds for every
    // presenter binding here.
    factory<FinishWorkoutContract.Presenter> { (view: FinishWorkoutContract.View) -> FinishWorkoutPresenter(view) }
    factory<ExerciseViewContract.Presenter> { (view: ExerciseViewContract.View) -> ExerciseViewPresenter(view) }
    factory<ConsentManagementContract.Presenter> { (view: ConsentManagementContract.View) -> ConsentManagementPresenter(view) }
    factory<FaqContract.Presenter> { (view: FaqContract.View) -> FaqPresenter(view) }
    factory<SettingsContract.Presenter> { (view: SettingsContract.View) -> SettingsPresenter(view) }
    factory<ReminderContract.Presenter> { (view: ReminderContract.View) -> ReminderPresenter(view) }

    //DI object
    single { WorkoutUtil(androidContext()) }
    // Only the `WorkoutRepository` interface is registered. `get<WorkoutRepository>()` returns
    // this one Room-backed instance, while a request for the concrete class finds no definition.
    single<WorkoutRepository> { WorkoutRepositoryRoom(androidContext()) }
    single { ResourceProvider(androidContext()) }
    single { SharedPrefHelper(androidContext()) }
    // Unlike the neighbouring singletons, this one takes no Context, so it can be resolved without
    // `androidContext()` being declared.
    single<UserSettings> { UserSettingsSharedPref() }
    single { SocialMediaShare(androidContext()) }
    single { AwardImageFactory(androidContext()) }
    // Declared under the `ExerciseSoundPlayer` interface, so every injection point shares a single
    // `ExerciseSoundMediaPlayer`.
    single<ExerciseSoundPlayer> { ExerciseSoundMediaPlayer() }
    single { ReminderManager(androidContext()) }
    // Koin singletons are created on first request by default, so AuthenticationManager is built
    // only when something first injects it.
    single { AuthenticationManager(androidContext()) }

    // CytelixMusic is used as a ready instance.
    single<CytelixMusicApi> { CytelixMusic }
}

