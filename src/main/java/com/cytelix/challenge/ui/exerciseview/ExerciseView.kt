/*
 * Shows one exercise row by switching among six sub-layouts in a single inflated binding:
 * completed, incomplete set, incomplete rest, current set, current rest and current warm-up. A
 * caller passes an ExerciseViewModel to setWorkout, which hands it to the presenter. The presenter
 * picks a case from status and type and calls back one of the setAs* methods. Each of those first
 * hides every sub-layout, then fills and shows its own. Timer ticks go straight to updateProgress,
 * which only rewrites bars and texts and never changes visibility, so setAsCurrentRest or
 * setAsCurrentWarmUp must have run first.
 */
package com.cytelix.challenge.ui.exerciseview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.LayoutExerciseViewBinding
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.ExerciseViewModel
import com.cytelix.challenge.util.ResourceProvider
import kotlin.LazyThreadSafetyMode
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

/**
 * Takes an AttributeSet in its only constructor, so it is built from XML inflation. It implements
 * the contract's View so the presenter can drive it.
 */
class ExerciseView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    ExerciseViewContract.View, KoinComponent {

    /**
     * Resolved from Koin's root scope on first use, with this view passed as the parameter so the
     * presenter is bound to this instance. NONE skips locking, so access is expected from a single
     * thread.
     */
    private val presenter: ExerciseViewContract.Presenter by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get<ExerciseViewContract.Presenter>(parameters = {
            parametersOf(
                this@ExerciseView
            )
        })
    }
    /**
     * Although declared lazy, this resolves during construction, because the two string fields
     * below read it in their initializers.
     */
    private val resourceProvider: ResourceProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get<ResourceProvider>()
    }

    /**
     * Read once at construction and reused in every remaining-time label built below.
     */
    private val timeRemaining: String = resourceProvider.getString(R.string.time_remaining)
    private val minute: String = resourceProvider.getString(R.string.minute)
    /**
     * Inflates the layout attached to this view, so every sub-layout exists as a child before any
     * setAs* call.
     */
    private val binding = LayoutExerciseViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Entry point for a full redraw; the presenter, not this view, decides which setAs* method
     * runs.
     */
    fun setWorkout(exerciseViewModel: ExerciseViewModel) {
        presenter?.setExercise(exerciseViewModel)
    }

    /**
     * Tick update for a running timer. Type 0 (set), and any other type, falls through and changes
     * nothing.
     */
    fun updateProgress(exerciseViewModel: ExerciseViewModel) {
        when (exerciseViewModel.type) {
            // rest
            1 -> {
                updateRestProgress(exerciseViewModel)
            }
            // warm-up
            2 -> {
                updateWarmUpProgress(exerciseViewModel)
            }
        }
    }

    /**
     * With value 300 and remainingTime 120, the bar gets max 300 and progress 180. The value text
     * shows 180 seconds formatted by DateTimeUtil. The label reads the time_remaining string, then
     * 120 seconds formatted, then the minute string.
     */
    private fun updateWarmUpProgress(exerciseViewModel: ExerciseViewModel) {
        binding.layoutExerciseCurrentWarmUp.currentWarmUpTimeProgressBar.max =
            exerciseViewModel.value
        binding.layoutExerciseCurrentWarmUp.currentWarmUpTimeProgressBar.progress =
            (exerciseViewModel.value - exerciseViewModel.remainingTime)
        binding.layoutExerciseCurrentWarmUp.currentWarmUpValueTextView.text =
            DateTimeUtil.convertSecondToString(exerciseViewModel.value - exerciseViewModel.remainingTime)
        val s =
            "$timeRemaining ${DateTimeUtil.convertSecondToString(exerciseViewModel.remainingTime)} $minute"
        binding.layoutExerciseCurrentWarmUp.currentWarmUpTimeRemindingTextView.text = s
    }

    /**
     * Same arithmetic as the warm-up version but on the rest layout; setAsCurrentRest repeats it
     * when the rest is first shown, so the two must change together.
     */
    private fun updateRestProgress(exerciseViewModel: ExerciseViewModel) {
        binding.layoutExerciseCurrentRest.currentRestTimeProgressBar.max =
            exerciseViewModel.value
        binding.layoutExerciseCurrentRest.currentRestTimeProgressBar.progress =
            (exerciseViewModel.value - exerciseViewModel.remainingTime)
        binding.layoutExerciseCurrentRest.currentRestValueTextView.text =
            DateTimeUtil.convertSecondToString(exerciseViewModel.value - exerciseViewModel.remainingTime)
        val s =
            "$timeRemaining ${DateTimeUtil.convertSecondToString(exerciseViewModel.remainingTime)} $minute"
        binding.layoutExerciseCurrentRest.currentRestTimeRemindingTextView.text = s
    }


    /**
     * Every setAs* method starts with hideAllViews so the previously shown state does not stay
     * visible alongside the new one.
     */
    override fun setAsComplete(title: String, value: String) {
        hideAllViews()
        binding.layoutExerciseCompleted.root.visibility = View.VISIBLE
        binding.layoutExerciseCompleted.completedTitleTextView.text = title
        binding.layoutExerciseCompleted.completedValueTextView.text = value
    }

    override fun setAsIncompleteSet(status: String, value: String) {


        hideAllViews()
        binding.layoutExerciseIncompleteSet.root.visibility = View.VISIBLE
        binding.layoutExerciseIncompleteSet.incompleteSetStatusTextView.text = status
        binding.layoutExerciseIncompleteSet.incompleteSetValueTextView.text = value
    }

    override fun setAsIncompleteRest(value: String) {

        hideAllViews()
        binding.layoutExerciseIncompleteRest.layoutExerciseIncompleteRest.visibility = View.VISIBLE
        binding.layoutExerciseIncompleteRest.incompleteRestValueTextView.text = value
    }

    override fun setAsCurrentSet(value: String, doneListener: () -> Unit) {

        hideAllViews()
        binding.layoutExerciseCurrentSet.root.visibility = View.VISIBLE
        binding.layoutExerciseCurrentSet.currentSetValueTextView.text = value
        // setOnClickListener replaces any earlier listener, so only the latest doneListener runs;
        // the tap hides every sub-layout before notifying the caller.
        binding.layoutExerciseCurrentSet.currentSetDoneTextView.setOnClickListener {
            hideAllViews()
            doneListener()
        }
    }

    /**
     * Draws the first frame of a running rest with the same numbers updateProgress later
     * refreshes; the rest layout itself acts as the done button.
     */
    override fun setAsCurrentRest(exerciseViewModel: ExerciseViewModel, doneListener: () -> Unit) {

        hideAllViews()
        binding.layoutExerciseCurrentRest.layoutExerciseCurrentRest.visibility = View.VISIBLE
        binding.layoutExerciseCurrentRest.currentRestTimeProgressBar.max = exerciseViewModel.value
        binding.layoutExerciseCurrentRest.currentRestTimeProgressBar.progress =
            (exerciseViewModel.value - exerciseViewModel.remainingTime)
        binding.layoutExerciseCurrentRest.currentRestValueTextView.text =
            DateTimeUtil.convertSecondToString(exerciseViewModel.value - exerciseViewModel.remainingTime)
        val s =
            "$timeRemaining ${DateTimeUtil.convertSecondToString(exerciseViewModel.remainingTime)} $minute"
        binding.layoutExerciseCurrentRest.currentRestTimeRemindingTextView.text = s
        binding.layoutExerciseCurrentRest.layoutExerciseCurrentRest.setOnClickListener {
            hideAllViews()
            doneListener()
        }
    }

    /**
     * Warm-up counterpart of setAsCurrentRest; here the tap listener sits on the warm-up binding's
     * root.
     */
    override fun setAsCurrentWarmUp(exerciseViewModel: ExerciseViewModel, doneListener: () -> Unit) {

        hideAllViews()
        binding.layoutExerciseCurrentWarmUp.layoutExerciseCurrentWarmUp.visibility = View.VISIBLE
        binding.layoutExerciseCurrentWarmUp.currentWarmUpTimeProgressBar.max =
            exerciseViewModel.value
        binding.layoutExerciseCurrentWarmUp.currentWarmUpTimeProgressBar.progress =
            (exerciseViewModel.value - exerciseViewModel.remainingTime)
        binding.layoutExerciseCurrentWarmUp.currentWarmUpValueTextView.text =
            DateTimeUtil.convertSecondToString(exerciseViewModel.value - exerciseViewModel.remainingTime)
        val s =
            "$timeRemaining ${DateTimeUtil.convertSecondToString(exerciseViewModel.remainingTime)} $minute"
        binding.layoutExerciseCurrentWarmUp.currentWarmUpTimeRemindingTextView.text = s
        binding.layoutExerciseCurrentWarmUp.root.setOnClickListener {
            hideAllViews()
            doneListener()
        }

    }

    /**
     * Hides each sub-layout root; callers then make visible only the one they need.
     */
    private fun hideAllViews() {
        binding.layoutExerciseCompleted.root.visibility = View.GONE
        binding.layoutExerciseCurrentRest.root.visibility = View.GONE
        binding.layoutExerciseCurrentSet.root.visibility = View.GONE
        binding.layoutExerciseCurrentWarmUp.root.visibility = View.GONE
        binding.layoutExerciseIncompleteRest.root.visibility = View.GONE
        binding.layoutExerciseIncompleteSet.root.visibility = View.GONE
    }

}
