/*
 * Runs one workout session. readWorkout loads a Workout off the UI thread, builds a flat list of
 * warmup/rest and set entries, shows it and starts the entry at currentPosition. Timed entries run
 * on a CountDownTimer: each tick updates remainingTime, and the finish calls
 * onCurrentExerciseDone, which marks the entry, adds set counts to completedExercises and
 * advances. When the list runs out, or the user confirms the done dialog, finishedExercise saves
 * the workout status, records an achievement in the background and shows the finish screen.
 * readWorkout must set workoutViewModel and exerciseViewModels before any other method reads them.
 */
package com.cytelix.challenge.ui.workout

import android.os.CountDownTimer
import android.util.Log
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AchievementsListener
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.challenge.R
import com.cytelix.challenge.achievements.client.AchievementParser
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.soundplayer.ExerciseSoundPlayer
import com.cytelix.challenge.util.ExerciseViewModel
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutUtil
import com.cytelix.challenge.util.WorkoutViewModel
import com.cytelix.challenge.util.dialog.DialogListener
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

class WorkoutPresenter(view: WorkoutContract.View) : WorkoutContract.Presenter(view), KoinComponent {
	private val TAG: String = WorkoutPresenter::class.java.canonicalName
	lateinit var workoutViewModel: WorkoutViewModel
	/**
	 * Assigned the same list object as workoutViewModel.exerciseViewModels, so getExercise and
	 * this field see the same entries.
	 */
	lateinit var exerciseViewModels: ArrayList<ExerciseViewModel>
	private val workoutRepository: WorkoutRepository by inject()
	private val resourceProvider: ResourceProvider by inject()
	private val workoutUtil: WorkoutUtil by inject()
	private val exerciseSoundPlayer: ExerciseSoundPlayer by inject()
	/**
	 * Index of the running entry; it only grows, by one per finished entry.
	 */
	private var currentPosition: Int = 0
	/**
	 * Running sum of the counts of finished set entries (type 0), sent to the view as progress.
	 */
	private var completedExercises: Int = 0
	/**
	 * At most one timer is live, because startTimer cancels the previous one before creating
	 * another.
	 */
	private var countDownTimer: CountDownTimer? = null

	override fun readWorkout(id: Int) {
		Log.i(TAG, "Read workout")
		doAsync {
			val workout: Workout = workoutRepository.getWorkout(id)
			uiThread {
				workoutViewModel = createViewModel(workout)
				exerciseViewModels = workoutViewModel.exerciseViewModels
				getView()?.showWorkout(workoutViewModel = workoutViewModel)
				startCurrentExercise()
			}
		}
	}

	override fun endWorkout(message: String?) {
		Log.i(TAG, "Workout end")
		// A null message falls back to the default end-dialog text.
		val dialogMessage = message ?: resourceProvider.getString(R.string.end_button_info_dialog)
		getView()?.showAlertDialog(dialogMessage, object : DialogListener {
			override fun onPositiveResult() {
				// The timer is cancelled before leaving, so a pending onFinish cannot advance the
				// session after navigation.
				stopTimer()
				exerciseSoundPlayer.stopPlayer()
				getView()?.navigateBackToDashboardScreen()
			}
		})
	}

	override fun doneWorkout() {
		Log.i(TAG, "Workout done")
		val dialogMessage = resourceProvider.getString(R.string.done_button_info_dialog)
		getView()?.showAlertDialog(dialogMessage, object : DialogListener {
			override fun onPositiveResult() {
				stopTimer()
				exerciseSoundPlayer.stopPlayer()
				// Confirming skips the remaining entries and saves right away, without marking
				// them.
				finishedExercise()
			}
		})
	}

	private fun createViewModel(workout: Workout): WorkoutViewModel {
		Log.i(TAG, "Create ViewModel")
		val week = resourceProvider.getString(R.string.week)
		val day = resourceProvider.getString(R.string.day)
		val minutesOfRest = resourceProvider.getString(R.string.minutes_to_rest)
		val exerciseToPerform = resourceProvider.getString(R.string.exercise_to_perform)
		val rest = resourceProvider.getString(R.string.rest)
		val set = resourceProvider.getString(R.string.set)
		val warmup = resourceProvider.getString(R.string.warmup)

		val exList = ArrayList<ExerciseViewModel>()
		// Each count is one set and yields two entries, so three counts give six: warmup, set 1,
		// rest, set 2, rest, set 3.
		val exCounts = workoutUtil.getWorkoutExercises(workout.interval)

		// withIndex yields the zero-based set index and that set's exercise count from
		// getWorkoutExercises.
		for ((setIndex, exerciseCount: Int) in exCounts.withIndex()) {
			var time = workout.restValue.toInt()
			var status = 0
			var type = 1
			var info = rest
			var soundId = R.raw.now_rest
			var remainingTime = time
			//warmup
			if (setIndex == 0) {
				status = 1
				type = 2
				time = 300
				remainingTime = 300
				info = warmup
				soundId = R.raw.warmup_for_5_min
			}
			exList.add(ExerciseViewModel(
					status, type, info, minutesOfRest, time, soundId, false, remainingTime,
					onExerciseProgressFinished = { onCurrentExerciseDone() }))
			// A set entry has type 0, so startCurrentExercise starts no timer for it and it
			// advances only through onExerciseProgressFinished. setIndex 0 is labelled with set
			// number 1.
			exList.add(ExerciseViewModel(
					0, 0, "$set ${setIndex + 1}",
					"$exerciseToPerform:", exerciseCount, R.raw.ready_go, false, 0,
					onExerciseProgressFinished = { onCurrentExerciseDone() }))
		}

		return WorkoutViewModel(
				workout.id, "$week ${workout.week} | $day ${workout.day}", workout.status, workoutUtil.calculatePercentage(workout.interval), exList)
	}

	private fun startCurrentExercise() {
		// The flag stops the cue from replaying if the same entry is started again.
		if (!exerciseViewModels[currentPosition].soundWasPlayed) {
			exerciseSoundPlayer.playSound(exerciseViewModels[currentPosition].soundId)
			exerciseViewModels[currentPosition].soundWasPlayed = true
		}
		// only these exercise types run on a countdown timer
		val runsOnTimer = (exerciseViewModels[currentPosition].type == 2
				|| exerciseViewModels[currentPosition].type == 1)
		if (runsOnTimer) {
			startTimer()
		}
	}

	private fun startTimer() {
		stopTimer()
		// value is read as seconds; 300 becomes 300000 ms, ticking every 1000 ms.
		val durationMillis = TimeUnit.SECONDS.toMillis(exerciseViewModels[currentPosition].value.toLong())
		countDownTimer = object : CountDownTimer(durationMillis, 1000) {
			override fun onFinish() {
				onCurrentExerciseDone()
			}

			override fun onTick(millisUntilFinished: Long) {
				// Whole seconds left are stored, truncated; 299400 ms gives 299.
				exerciseViewModels[currentPosition].remainingTime = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
				getView()?.exerciseProgressChanged(currentPosition)
			}
		}.start()
	}

	private fun stopTimer() {
		countDownTimer?.cancel()
	}

	private fun onCurrentExerciseDone() {
		Log.i(TAG, "Workout done")
		stopTimer()
		// An entry that had status 2 is given 3, and any other status is given 2.
		val status =
				if (getExercise(pos = currentPosition).status == 2) {
					3
				} else {
					2
				}
		getView()?.changeExerciseStatus(currentPosition, status)
		// Only set entries add to the completed count.
		if (getExercise(pos = currentPosition).type == 0) {
			completedExercises += getExercise(pos = currentPosition).value
			getView()?.setCompletedProgress(completedExercises)
		}
		currentPosition += 1
		// Either the next entry becomes current with status 1, or the list is exhausted and the
		// workout is saved.
		if (getExercisesListSize() > currentPosition) {
			getView()?.changeExerciseStatus(currentPosition, 1)
			startCurrentExercise()
		} else {
			finishedExercise()
		}
	}

	private fun getExercise(pos: Int) = workoutViewModel.exerciseViewModels[pos]

	private fun getExercisesListSize() = workoutViewModel.exerciseViewModels.size

	private fun finishedExercise() {
		doAsync {
			// Status 1 calls workoutFinished and status 2 moves to 3. Any other status is left
			// unchanged, but the achievement is still created.
			if (workoutViewModel.status == 1) {
				workoutRepository.workoutFinished(workoutViewModel.id)
			} else if (workoutViewModel.status == 2) {
				workoutRepository.updateStatusAndDate(workoutViewModel.id, 3)
			}
			createAchievement()
			uiThread {
				getView()?.showFinishScreen()
			}
		}
	}

	private fun createAchievement() {
		// Re-reads the workout after the status update above, so the parsed achievement reflects
		// the stored row.
		val workout = workoutRepository.getWorkout(workoutViewModel.id)
		val challengeWorkout: ChallengeWorkout = AchievementParser.parse(workout)
		Achievements.createAchievement(challengeWorkout, object : AchievementsListener {})
	}
}
