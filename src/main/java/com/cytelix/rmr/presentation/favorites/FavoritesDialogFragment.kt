/*
 * Shows the user's favorite tracks in a two-column grid inside a dialog styled for the current
 * MusicTheme. onCreate picks the style before the dialog exists. onViewCreated subscribes to
 * FavoritesViewModel's loading flag and result list. Each list emission rebuilds the grid adapter
 * and toggles the empty-state message. A fetch is requested when the view is created and again on
 * every onStart.
 */
package com.cytelix.rmr.presentation.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.cytelix.rmr.R
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.databinding.RmrLibraryDialogFragmentFavoritesBinding
import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.presentation.base.BaseDialogFragment

import timber.log.Timber

internal class FavoritesDialogFragment : BaseDialogFragment() {
    private lateinit var binding: RmrLibraryDialogFragmentFavoritesBinding
    private val viewModel: FavoritesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i("onCreate $this")
        super.onCreate(savedInstanceState)
        // The when is used as an expression, so it must cover every MusicTheme.Theme value; a new
        // theme needs its own dialog style here.
        val theme = when (MusicTheme.theme) {
            MusicTheme.Theme.LIGHT -> R.style.RmrFavoritesDialog_Light
            MusicTheme.Theme.DARK -> R.style.RmrFavoritesDialog_Dark
        }
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is set only here, so any access before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = RmrLibraryDialogFragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        viewModel.getResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loading.observe(this) {
            binding.progressBar.isVisible = it
        }

        // Every new list replaces the adapter. For example, 0 items shows the no-favorites
        // message, and 3 items hides it.
        viewModel.resultLiveData.observe(this) { musicList ->
            setupRecyclerView(musicList.toMutableList())
            binding.noFavoritesMessage.visibility = if (musicList.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.getResult()
        // dismissAllowingStateLoss still dismisses after the host has saved its state, instead of
        // throwing.
        binding.btnBack.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Each call replaces both the layout manager (span count 2) and the adapter, so the grid
     * always shows only the latest list.
     */
    fun setupRecyclerView(list: MutableList<ResultData>) {
        binding.musicRecyclerViewFavorites.layoutManager = GridLayoutManager(context, 2)

        // requireActivity throws IllegalStateException if the fragment is not attached when a
        // result arrives.
        val adapter = FavoritesAdapter(requireActivity(), list)
        binding.musicRecyclerViewFavorites.adapter = adapter
    }

    override fun onDestroyView() {
        Timber.i("onDestroyView $this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Timber.i("onDestroy $this")
        super.onDestroy()
    }

    companion object {
        /**
         * Passes no arguments bundle; the dialog needs no input to load favorites.
         */
        fun newInstance(): FavoritesDialogFragment {
            return FavoritesDialogFragment()
        }
    }
}
