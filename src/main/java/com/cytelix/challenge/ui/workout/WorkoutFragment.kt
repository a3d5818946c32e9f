/*
 * Runs the active workout screen. It reads the workout id from the arguments, has the presenter
 * load it and records it in WorkoutActiveStateManager. It then draws the result with
 * ExerciseRecyclerViewAdapter and a completed-exercises counter, and the presenter updates the
 * view through the WorkoutContract.View callbacks. Back presses, the end button and a close
 * request all go to endWorkout. Navigating up confirms a pending close, and destroying the
 * fragment clears the active id.
 */
package com.cytelix.challenge.ui.workout

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentWorkoutBinding
import com.cytelix.challenge.ui.base.BaseFragment
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutViewModel
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class WorkoutFragment : BaseFragment<WorkoutContract.Presenter>(), WorkoutContract.View {

    private lateinit var binding: FragmentWorkoutBinding
    private val TAG = WorkoutFragment::class.java.canonicalName
    override val presenter: WorkoutContract.Presenter by inject(
        mode = LazyThreadSafetyMode.NONE,
        parameters = { parametersOf(this) })
    private val resourceProvider: ResourceProvider by inject(mode = LazyThreadSafetyMode.NONE)
    private val adapter = ExerciseRecyclerViewAdapter()

    /**
     * Stays null until onViewCreated reads the arguments, and is reused by showFinishScreen to
     * pass the same id on.
     */
    private var id: Int? = null

    /**
     * This runs on fragment destruction, not view destruction, so the active id survives view
     * recreation.
     */
    override fun onDestroy() {
        WorkoutActiveStateManager.resetWorkoutActiveState()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWorkoutBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, so it catches back presses only while the fragment is
        // started, and the presenter decides whether to leave.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter?.endWorkout()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i(TAG, "Workout started")
        getWorkoutId()
        setRecyclerView()

        binding.endButton.setOnClickListener { presenter?.endWorkout() }
        binding.doneButton.setOnClickListener { presenter?.doneWorkout() }

        // LiveData sends the current value on subscribe, so a close request that was already
        // pending shows the warning straight away.
        WorkoutActiveStateManager.getWorkoutActiveActionLiveData().observe(viewLifecycleOwner, Observer {
            if ((it != null) && (it == WorkoutActiveStateManager.REQUEST_CLOSE_WORKOUT)) {
                presenter?.endWorkout(resourceProvider.getString(R.string.warning_end_workout_info_dialog))
            }
        })
    }

    private fun getWorkoutId() {
        // getInt returns 0 for a missing key, so id is null only when arguments is null.
        id = arguments?.getInt("id")
        if (id != null) {
            presenter?.readWorkout(id!!)

            WorkoutActiveStateManager.setWorkoutActiveState(id!!)
        } else {
            navigateBackToDashboardScreen()
        }
    }

    private fun setRecyclerView() {
        binding.workoutRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.workoutRecyclerView.adapter = adapter
    }

    override fun showWorkout(workoutViewModel: WorkoutViewModel) {
        Log.i(TAG, "Show workout : $workoutViewModel")

        val of = resourceProvider.getString(R.string.of)

        binding.titleTextView.text = workoutViewModel.title
        binding.completedExerciseCounter.totalExercisesTextView.text = "$of ${workoutViewModel.totalExercises}"
        binding.completedExerciseCounter.progressBar.max = workoutViewModel.totalExercises
        setCompletedProgress(0)

        // The view model's list is assigned directly rather than copied, so later status writes
        // change that same list.
        adapter.exerciseViewModels = workoutViewModel.exerciseViewModels
        adapter.notifyDataSetChanged()
    }

    override fun changeExerciseStatus(position: Int, status: Int) {
        // The row is rebound fully because no payload is given, and a position out of range
        // throws.
        adapter.exerciseViewModels[position].status = status
        adapter.notifyItemChanged(position)

        binding.workoutRecyclerView?.scrollToPosition(position)
    }

    override fun setCompletedProgress(value: Int) {
        binding.completedExerciseCounter.completedExercisesTextView.text = value.toString()
        binding.completedExerciseCounter.progressBar.progress = value
    }

    override fun showFinishScreen() {
        Log.i(TAG, "Open Finish Screen")

        val bundle = Bundle()
        id?.let { bundle.putInt("id", it) }
        findNavController().navigate(R.id.action_workoutFragment_to_finishFragment, bundle)
    }

    override fun navigateBackToDashboardScreen() {
        findNavController().navigateUp()
        // This runs after navigating up and turns a pending close request into a confirmed close;
        // otherwise nothing changes.
        WorkoutActiveStateManager.confirmCloseWorkout()
    }

    override fun showAlertDialog(message: String, listener: DialogListener) {
        context?.let { DialogFactory.createAlertDialog(it, message, listener)?.show() }
    }

    override fun exerciseProgressChanged(position: Int) {
        // The empty-string payload sends the adapter down its progress-only bind path.
        adapter.notifyItemChanged(position, "")
    }

}
