/*
 * Shows the mix selection screen as a themed list of mix categories loaded by
 * MixSelectionViewModel, with search and cancel buttons. LiveData observers push the view model's
 * full category list, then single favorites or recently played updates, into MixSelectionAdapter.
 * Static proxies let other screens ask this fragment to reload favorites or recently played, or to
 * rebuild its view. onDestroy resets those proxy listeners and the shared instance.
 */
package com.cytelix.rmr.presentation.mixselection

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytelix.rmr.R
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.api.internal.CytelixMusicNavigation
import com.cytelix.rmr.databinding.RmrLibraryFragmentMixSelectionBinding
import com.cytelix.rmr.presentation.favorites.FavoriteEventsProxy
import com.cytelix.rmr.presentation.mixselection.entities.LogoViewData
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionCategory

class MixSelectionFragment : Fragment(), MixSelectionClickListener {
    companion object {
        /**
         * Shared across callers; cleared only by onDestroy of this same object.
         */
        private var instance: MixSelectionFragment? = null

        /**
         * Repeated calls return the same fragment until it is destroyed; then a new one is created.
         */
        fun getInstance() = if (instance != null) {
            instance!!
        } else {
            instance = MixSelectionFragment()
            instance!!
        }
    }

    /**
     * Set in onCreateView and replaced each time the view is recreated.
     */
    private lateinit var binding: RmrLibraryFragmentMixSelectionBinding
    private lateinit var mixSelectionAdapter: MixSelectionAdapter

    /**
     * Scoped to the fragment rather than its view, so it outlives the detach and attach done by
     * reattachFragment.
     */
    private val viewModel: MixSelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = RmrLibraryFragmentMixSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)

        // The when covers both themes, so every inflation, including the binding in onCreateView,
        // uses one of the two floating dialog styles.
        val themeId = when (MusicTheme.theme) {
            MusicTheme.Theme.LIGHT -> R.style.RmrFloatingDialog_Light
            MusicTheme.Theme.DARK -> R.style.RmrFloatingDialog_Dark
        }

        val contextThemeWrapper: Context = ContextThemeWrapper(
            requireContext(), themeId
        )
        return inflater.cloneInContext(contextThemeWrapper)
    }

    override fun onResume() {
        super.onResume()
        // FavoriteEventsProxy decides whether this lambda runs; the lambda only asks the view
        // model to reload favorites.
        FavoriteEventsProxy.checkIfFavoritesUpdated {
            viewModel.getFavorites()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The proxies are static too; empty listeners let go of this fragment and its view.
        MixSelectionExpandProxy.setOnExpandClickListener {}
        MixSelectionUpdateFavoritesProxy.setOnUpdateFavoritesListener {}
        MixSelectionUpdateRecentlyPlayedProxy.setOnUpdateRecentlyPlayedListener {}
        // The identity check keeps an older fragment's destruction from clearing a newer shared
        // instance.
        if (instance === this) {
            instance = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeData, whose observers call it, and getMixes comes
        // last so the observers are already attached when results arrive.
        setupMixSelectionList()
        setupClickListeners()
        observeData()
        viewModel.getMixes()
    }

    private fun setupMixSelectionList() {
        with(binding.recyclerView) {
            mixSelectionAdapter = MixSelectionAdapter(this@MixSelectionFragment)
            layoutManager = LinearLayoutManager(context)
            adapter = mixSelectionAdapter
        }
    }

    private fun setupClickListeners() {
        binding.btnSearch.setOnClickListener {
            CytelixMusicNavigation.navigateToSearch(activity)
        }
        binding.btnCancel.setOnClickListener {
            MixSelectionCancelProxy.onCancelDetected()
        }
        // Reattaching recreates the view, so onViewCreated runs again, re-registering these
        // listeners and loading the mixes again.
        MixSelectionExpandProxy.setOnExpandClickListener {
            reattachFragment()
        }
        MixSelectionUpdateFavoritesProxy.setOnUpdateFavoritesListener {
            viewModel.getFavorites()
        }
        MixSelectionUpdateRecentlyPlayedProxy.setOnUpdateRecentlyPlayedListener {
            viewModel.getRecentlyPlayed()
        }
    }

    private fun reattachFragment() {
        // Detach and attach again so the view is recreated.
        with(parentFragmentManager) {
            // commitNow applies each transaction at once, so the detach has finished before the
            // attach starts.
            beginTransaction().detach(this@MixSelectionFragment).commitNow()
            beginTransaction().attach(this@MixSelectionFragment).commitNow()

        }
    }

    private fun observeData() {
        // While loading, only the progress bar shows; when loading ends, the list and search group
        // return.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
            binding.recyclerView.isGone = it
            binding.groupSearch.isGone = it
        }
        viewModel.mixSelectionCategoriesViewData.observe(viewLifecycleOwner) {
            // Categories with no items are dropped, and the logo row is appended last; for
            // example, three categories with one empty give two category rows plus the logo.
            val categoriesWithItems = it.filter { category -> category.items.isNotEmpty() }
            mixSelectionAdapter.setItems(categoriesWithItems)
            mixSelectionAdapter.addItem(LogoViewData())
        }
        viewModel.favoritesCategoryViewData.observe(viewLifecycleOwner) {
            // Favorites and recently played each replace only their own row through updateItem
            // instead of resetting the whole list.
            mixSelectionAdapter.updateItem(it)
        }
        viewModel.recentlyPlayedCategoryViewData.observe(viewLifecycleOwner) {
            mixSelectionAdapter.updateItem(it)
        }
    }

    override fun onSeeMoreClicked(category: MixSelectionCategory) {
        // Favorites opens its own screen; any other category opens results looked up by its
        // categoryName.
        if (category == MixSelectionCategory.FAVORITES) {
            CytelixMusicNavigation.navigateToFavorites(activity)
        } else {
            category.categoryName.let { categoryName -> CytelixMusicNavigation.navigateToResult(activity, categoryName) }
        }
    }

    override fun onMixItemClicked(id: Int) {
        // Only the mix id is passed on; the details screen gets nothing else from this list.
        CytelixMusicNavigation.navigateToMixDetails(context, id)
    }
}
