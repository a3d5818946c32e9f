/*
 * A dialog lets the user type a mix name and toggle tags from lists of categories, then passes
 * both to the result screen through the host activity's intent. When the view is created, it wires
 * the listeners, observes the view model's categories and loading flag, and then asks for
 * categories. The list adapter is built only when categories arrive. Tapping a tag adds it to or
 * removes it from a map of selected tags, which the search button sends along with the query text.
 * While loading, only the progress bar shows; the search button and field are hidden.
 */
package com.cytelix.rmr.presentation.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.rmr.R
import com.cytelix.rmr.api.MusicTheme
import com.cytelix.rmr.api.internal.CytelixMusicNavigation
import com.cytelix.rmr.databinding.RmrLibraryDialogFragmentSearchBinding
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.presentation.base.BaseDialogFragment
import com.cytelix.rmr.presentation.search.adapter.SearchCategoryAdapter

class SearchDialogFragment : BaseDialogFragment() {
    private val viewModel by viewModels<SearchViewModel>()
    /**
     * Keyed by tag name, so two tags with the same name count as one selection; the whole map is
     * put into the intent as one extra.
     */
    private val selectedTags = HashMap<String, Tag>()

    /**
     * Assigned only when the categories observer first fires, so reading it earlier throws.
     */
    private lateinit var adapter: SearchCategoryAdapter
    private lateinit var binding: RmrLibraryDialogFragmentSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Override style theme based on theme set with Theme Enum
        val theme = when (MusicTheme.theme) {
            MusicTheme.Theme.LIGHT -> R.style.RmrSearchDialog_Light
            MusicTheme.Theme.DARK -> R.style.RmrSearchDialog_Dark
        }
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // and not later.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RmrLibraryDialogFragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        observeData()
        // Runs after observeData, and again on every view creation, so a recreated view loads the
        // categories again.
        viewModel.getCategories()
    }

    private fun setListeners() {
        binding.apply {
            btnSearch.setOnClickListener {
                val searchValue = binding.searchView.query.toString()

                // Extras are written onto the activity's existing intent, not a new one; if the
                // fragment has no activity, the click does nothing.
                activity?.intent?.apply {
                    putExtra(RMR_LIBRARY_SEARCH_MIX_NAME, searchValue)
                    putExtra(RMR_LIBRARY_SEARCH_TAGS, selectedTags)
                    CytelixMusicNavigation.navigateToResult(activity, CATEGORY_SEARCH)
                }
            }

            btnCloseSearchScreen.setOnClickListener {
                // Allowing state loss avoids an exception when dismissing after the activity has
                // saved its state.
                dismissAllowingStateLoss()
            }

            // Scrolling and tag taps clear focus from the search field, and this listener then
            // hides the keyboard.
            searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
                if (!hasFocus) hideKeyboard(v)
            }

            rvSearchItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Any scroll, even a tiny one, removes focus and so triggers the keyboard
                    // hiding above.
                    binding.searchView.clearFocus()
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    private fun hideKeyboard(
        view: View
    ) {
        activity?.let {
            val imm =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun observeData() {
        // Each emission replaces the adapter and layout manager, so a reload resets the list's
        // scroll position.
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            adapter = SearchCategoryAdapter(categories,
                onTagClickListener = { tag ->
                    binding.searchView.clearFocus()
                    selectTag(tag)
                },
                onTouchListener = {
                    binding.searchView.clearFocus()
                })
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvSearchItems.layoutManager = layoutManager
            binding.rvSearchItems.adapter = adapter
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!isLoading) {
                gone(binding.pbSearch)
                visible(binding.btnSearch, binding.searchView)
            } else {
                visible(binding.pbSearch)
                gone(binding.btnSearch, binding.searchView)
            }
        }
    }

    private fun gone(vararg views: View) {
        views.forEach { view ->
            view.visibility = View.GONE
        }
    }

    private fun visible(vararg views: View) {
        views.forEach { view ->
            view.visibility = View.VISIBLE
        }
    }


    private fun selectTag(tag: Tag) {
        // Toggles by name: tapping a tag named "Jazz" once adds it, and tapping it again removes
        // it.
        if (selectedTags.containsKey(tag.name)) {
            selectedTags.remove(tag.name)
        } else {
            selectedTags[tag.name] = tag
        }
    }


    companion object {
        /**
         * The keys for the extras read back with the intent; changing them breaks any reader that
         * uses the same strings.
         */
        const val RMR_LIBRARY_SEARCH_MIX_NAME = "RMR_LIBRARY_SEARCH_MIX_NAME"
        const val RMR_LIBRARY_SEARCH_TAGS = "RMR_LIBRARY_SEARCH_TAGS"
        const val CATEGORY_SEARCH = "Search"

        fun newInstance(): SearchDialogFragment {
            return SearchDialogFragment()
        }
    }
}
