/*
 * Shows the dashboard list and its header totals as the view side of the dashboard presenter. Koin
 * builds the presenter with this fragment as its view. onViewCreated wires the list to one adapter
 * and asks the presenter to observe workouts under the view's lifecycle. The presenter then calls
 * showWorkouts and showTotals on each change, and openWorkout when an open row is clicked.
 */
package com.cytelix.challenge.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentDashboardBinding
import com.cytelix.challenge.ui.base.BaseFragment
import com.cytelix.challenge.util.DashboardWorkoutViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The start screen: the program's days with their status and progress under the header's totals.
 */
class DashboardFragment : BaseFragment<DashboardContract.Presenter>(), DashboardContract.View {

    /**
     * Lazy: Koin resolves it on first access, in onViewCreated, passing this fragment as the
     * presenter's view parameter.
     */
    override val presenter: DashboardContract.Presenter by inject { parametersOf(this) }

    private lateinit var binding: FragmentDashboardBinding
    /**
     * Created with the fragment, so the same adapter is attached again each time the view is
     * recreated.
     */
    private val adapter = DashboardRecyclerViewAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's context when there is no container. Attach is false because the
        // fragment manager adds the returned root itself.
        binding = FragmentDashboardBinding.inflate(LayoutInflater.from(container?.context ?: context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dashboardRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.dashboardRecyclerView.adapter = adapter
        // viewLifecycleOwner stops updates when the view is destroyed, so later emissions do not
        // touch a stale binding.
        presenter.readWorkouts(viewLifecycleOwner)
    }

    override fun showWorkouts(items: ArrayList<DashboardWorkoutViewModel>, maxPercentage: Int) {
        adapter.items = items
        adapter.maxPercentage = maxPercentage
        // Redraws the whole list, because the rows and the shared bar maximum change together.
        adapter.notifyDataSetChanged()
    }

    override fun showTotals(currentDay: Int, numberOfDays: Int, performedExercises: Int, totalExercises: Int) {
        binding.nameNumberTextView.text = currentDay.toString()
        // Shows the of string followed by the day count, e.g. of 30 beside the current day number.
        binding.partOfTextView.text = "${getString(R.string.of)} $numberOfDays"
        binding.pushupsPerformedValueTextView.text = performedExercises.toString()
        binding.totalPushupsPerformedValueTextView.text = totalExercises.toString()
    }

    override fun openWorkout(id: Int) {
        val bundle = Bundle()
        // The chosen day's ID is passed under the key id as the destination's argument.
        bundle.putInt("id", id)
        findNavController().navigate(R.id.action_dashboardFragment_to_workoutFragment, bundle)
    }
}
