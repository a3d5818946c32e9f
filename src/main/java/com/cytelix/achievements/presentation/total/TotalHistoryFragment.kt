/*
 * Shows the user's full workout history with an animated counter, switching between the list and a
 * login prompt as the base fragment reports user state. On user ready, it asks the view model for
 * history and rebuilds the adapter on every emission. Starting a sync or losing the user hides the
 * list and starts a counter animation toward zero. Deletions go through a confirmation dialog
 * before touching the view model, adapter and counter.
 */
package com.cytelix.achievements.presentation.total

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.cytelix.achievements.R
import com.cytelix.achievements.databinding.FragmentTotalHistoryBinding
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.base.BaseSyncAchievementsFragment

class TotalHistoryFragment : BaseSyncAchievementsFragment(), ItemClickListener<Workout> {
    val viewModel by viewModels<TotalHistoryViewModel>()
    private lateinit var adapter: WorkoutAdapter
    private lateinit var binding: FragmentTotalHistoryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTotalHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvLogin.setOnClickListener { onLoginRequested() }
    }

    override fun onUserReady() {
        animateTotalWorkoutsLabel()
        // The request is issued before observing; the LiveData keeps the latest value, so an
        // emission arriving first is still delivered.
        viewModel.getTotalHistory()
        loadTotalHistory()
        binding.apply {
            rvTotalHistory.visibility = View.VISIBLE
            tvLogin.visibility = View.GONE
        }
    }

    override fun onUserNotReady() {
        binding.apply {
            rvTotalHistory.visibility = View.GONE
            tvLogin.visibility = View.VISIBLE
        }
        getTotalWorkoutsAnimation(0).start()
    }

    override fun onSyncStarted() {
        binding.rvTotalHistory.visibility = View.GONE
        getTotalWorkoutsAnimation(0).start()
    }

    override fun subscriptionSynchronized() {
        // The adapter exists only after the first history emission, and touching an uninitialized
        // lateinit here would throw.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun loadTotalHistory() {
        // onUserReady can run repeatedly, and without this each call would add another observer
        // that rebuilds the adapter again per emission.
        viewModel.totalHistoryLiveData.removeObservers(viewLifecycleOwner)
        viewModel.totalHistoryLiveData.observe(viewLifecycleOwner) {
            binding.rvTotalHistory.layoutManager = LinearLayoutManager(context)
            // Null entries are dropped, so the row count can be smaller than the size used for the
            // counter below.
            adapter = WorkoutAdapter(it.filterNotNull().toMutableList(), this)
            binding.rvTotalHistory.adapter = adapter
            getTotalWorkoutsAnimation(it.size).start()
        }
    }

    private fun getTotalWorkoutsAnimation(stop: Int): Animator {
        // The listener writes every animated frame's value into the counter text.
        return ValueAnimator.ofInt(stop).apply {
            addUpdateListener { binding.totalWorkoutsCounter.text = it.animatedValue.toString() }
        }
    }

    private fun animateTotalWorkoutsLabel() {
        binding.totalWorkoutsLabel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
    }

    override fun onDeleteItem(workout: Workout, position: Int) {
        displayRemoveAchievementDialog({
            viewModel.deleteAchievement(workout)
            // After removing the row, the counter is set straight from the adapter's count, with
            // no animation.
            adapter.deleteItem(position)
            binding.totalWorkoutsCounter.text = adapter.itemCount.toString()
        })
    }

    override fun onShowPromoScreen() = showPromoScreen()
}
