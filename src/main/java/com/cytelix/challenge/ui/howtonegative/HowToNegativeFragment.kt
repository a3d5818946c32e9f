/*
 * Shows a swipeable pager of how-to pages with tabs kept in step and a button that leaves the
 * screen. Once the view exists, the fragment asks the presenter for the list. The presenter calls
 * back showHowToList, which builds the pager adapter, links the tabs and watches page changes. The
 * button label follows the selected page: done on a video page and skip on any other.
 */
package com.cytelix.challenge.ui.howtonegative

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentHowToBinding
import com.cytelix.challenge.ui.base.BaseBackNavigationFragment
import com.cytelix.challenge.ui.howto.HowToPagerAdapter
import com.cytelix.challenge.ui.howto.HowToViewModel
import com.cytelix.challenge.ui.howto.HowToViewType
import com.cytelix.challenge.util.ResourceProvider
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HowToNegativeFragment : BaseBackNavigationFragment<HowToNegativeContract.Presenter>(),
    HowToNegativeContract.View {

    /**
     * Koin passes this fragment as the constructor parameter, so the presenter gets this fragment
     * as the view it calls back.
     */
    override val presenter: HowToNegativeContract.Presenter by inject { parametersOf(this) }

    private val resourceProvider: ResourceProvider by inject()

    lateinit var binding: FragmentHowToBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // With no context this returns null and no view is created; otherwise the inner return
        // hands back the inflated root directly.
        return context?.let {

            binding =
                FragmentHowToBinding.inflate(LayoutInflater.from(getContext()), container, false)
            return binding.root
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            // Navigating up leaves this screen whichever page is showing, so the same listener
            // serves both skip and done.
            skipButton.setOnClickListener{
                findNavController().navigateUp()
            }

        }
        // This must follow the binding setup above, because the presenter calls showHowToList
        // straight away and that method uses binding.
        presenter.createNegativeHowToList()
    }

    override fun showHowToList(items: ArrayList<HowToViewModel>) {
        childFragmentManager.let { fragmentManager ->
            with(binding) {
                // The child fragment manager and this fragment's lifecycle scope the page
                // fragments to this screen.
                howToViewPager.adapter = HowToPagerAdapter(
                    fm = fragmentManager,
                    lifecycle = lifecycle,
                    items = items
                )
                // The empty configuration block leaves tab labels unset; attach keeps the selected
                // tab and the pager position in step both ways.
                TabLayoutMediator(howToTabLayout, howToViewPager) { _, _ ->

                }.attach()

                //setup texts based on current page
                howToViewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The position indexes the same list given to the adapter; for example,
                        // selecting page 2 when items[2] is VIDEO sets the label to done.
                        val currentItem = items[position]
                        if (currentItem.type == HowToViewType.VIDEO) {
                            skipButton.text = resourceProvider.getString(R.string.done)
                        } else {
                            skipButton.text = resourceProvider.getString(R.string.skip)
                        }
                    }
                })
            }
        }
    }
}
