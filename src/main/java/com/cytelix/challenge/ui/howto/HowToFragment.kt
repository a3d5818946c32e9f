/*
 * Hosts the how-to pager screen. Once its view exists, it asks the injected presenter to build the
 * page list. The presenter calls back showHowToList, which sets up the pager, its tabs and a page
 * listener. The skip button always navigates up; only its label changes, reading skip on image
 * pages and done on video pages.
 */
package com.cytelix.challenge.ui.howto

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
import com.cytelix.challenge.util.ResourceProvider
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HowToFragment : BaseBackNavigationFragment<HowToContract.Presenter>(), HowToContract.View {

    lateinit var binding: FragmentHowToBinding

    /**
     * Koin builds the presenter with this fragment as its view, so the presenter's callback comes
     * back to showHowToList.
     */
    override val presenter: HowToContract.Presenter by inject { parametersOf(this) }
    private val resourceProvider: ResourceProvider by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHowToBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.skipButton.setOnClickListener { findNavController().navigateUp() }

        // This must run after the binding is inflated, because the callback writes to the pager
        // and the button.
        presenter?.createHowToList()
    }

    override fun showHowToList(items: ArrayList<HowToViewModel>) {
        // Nothing is set up while the fragment has no activity.
        activity?.let {
            // The page fragments are owned by this fragment's child manager and lifecycle, not by
            // the activity's.
            val pagerAdapter = HowToPagerAdapter(childFragmentManager, lifecycle, items)
            binding.howToViewPager.adapter = pagerAdapter

            // The empty tab lambda leaves the tabs without text; the mediator keeps one tab per
            // page and keeps the selection in sync.
            TabLayoutMediator(binding.howToTabLayout, binding.howToViewPager) { _, _ -> }.attach()

            binding.howToViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when(items[position].type) {
                        HowToViewType.IMAGE -> binding.skipButton.text = resourceProvider.getString(R.string.skip)
                        HowToViewType.VIDEO -> binding.skipButton.text = resourceProvider.getString(R.string.done)
                    }
                }
            })
        }
    }
}
