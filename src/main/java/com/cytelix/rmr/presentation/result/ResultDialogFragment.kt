/*
 * Shows mix results for one category in a two-column grid inside a dialog whose style follows the
 * light or dark music theme. The title comes from the "categoryName" argument. If it is the search
 * category, the mix name and tag map are read from the hosting activity's intent and a search is
 * started. Any other name asks the view model for that category's results. The view model's
 * loading flag drives the progress bar, and its result list fills the grid or shows the no-result
 * message.
 */
package com.cytelix.rmr.presentation.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.cytelix.rmr.R
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.databinding.RmrLibraryDialogFragmentResultBinding
import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.presentation.base.BaseDialogFragment
import com.cytelix.rmr.presentation.search.SearchDialogFragment

import timber.log.Timber

internal class ResultDialogFragment : BaseDialogFragment() {

    private val viewModel: ResultViewModel by viewModels()

    private lateinit var binding: RmrLibraryDialogFragmentResultBinding

    companion object {
        fun newInstance() = ResultDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i("onCreate $this")
        super.onCreate(savedInstanceState)
        // The when covers both theme values, so a new theme needs a style here. setStyle runs in
        // onCreate because it must come before the dialog is built.
        val theme = when (MusicTheme.theme) {
            MusicTheme.Theme.LIGHT -> R.style.RmrResultDialog_Light
            MusicTheme.Theme.DARK -> R.style.RmrResultDialog_Dark
        }
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RmrLibraryDialogFragmentResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loading.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.resultLiveData.observe(this) {
            // An empty list only makes the no-result message visible and leaves the grid without
            // an adapter.
            if (it.isNotEmpty()) {
                setupRecyclerView(it.toMutableList())
            } else {
                binding.noResultMessage.visibility = View.VISIBLE
            }
        }

        // A missing key gives an empty string, but categoryName is null when the fragment has no
        // arguments bundle at all.
        val categoryName = arguments?.getString("categoryName", "")
        binding.resultTitle.text = categoryName
        binding.btnBack.setOnClickListener { dismissAllowingStateLoss() }

        if (categoryName == SearchDialogFragment.CATEGORY_SEARCH) {
            Timber.d("get result from search")
            handleSearch()
        } else {
            Timber.d("get result from search")
            viewModel.getResult(categoryName.toString())
        }
    }

    private fun handleSearch() {
        // If the activity, its intent or the extras are missing, no search is started.
        activity?.intent?.extras?.let {
            // A missing mix name is searched as an empty string.
            val mixName = it.getString(SearchDialogFragment.RMR_LIBRARY_SEARCH_MIX_NAME) ?: ""
            val tags = it.getSerializable(SearchDialogFragment.RMR_LIBRARY_SEARCH_TAGS) as Map<String, Tag>
            viewModel.searchMixes(mixName, tags)
        }
    }

    fun setupRecyclerView(list: List<ResultData>) {
        binding.musicRecyclerView.run {
            // Each call sets a new two-column layout manager and adapter, so a later result list
            // rebuilds the whole grid.
            layoutManager = GridLayoutManager(this@ResultDialogFragment.context, 2)
            adapter = ResultViewAdapter(requireActivity(), list)
        }
    }

    override fun onDestroyView() {
        Timber.i("onDestroyView $this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Timber.i("onDestroy $this")
        super.onDestroy()
    }

}
