/*
 * Shows a paged help walkthrough and decides where leaving it goes. The presenter is injected with
 * this fragment as its view; after the layout is inflated it builds the pages and calls back into
 * showHelperList. The back button, the skip button and the get-started image all lead to goToBack,
 * which receives the EU flag that checkIfEuUser passes to its callback. That call decides between
 * moving on to consent management and popping back.
 */
package com.cytelix.challenge.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentHelpBinding
import com.cytelix.challenge.ui.base.BaseFragment
import com.cytelix.challenge.util.location.checkIfEuUser
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HelpFragment : BaseFragment<HelpContract.Presenter>(), HelpContract.View {
    lateinit var binding: FragmentHelpBinding

    /**
     * Koin resolves this lazily on first access, passing this fragment so the presenter's view is
     * this screen.
     */
    override val presenter: HelpContract.Presenter by inject {
        parametersOf(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so it is removed with the fragment.
        // While registered, back follows the same route as the skip button.
        checkIfEuUser { isEuUser ->
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goToBack(isEuUser)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        binding = FragmentHelpBinding.inflate(
            LayoutInflater.from(container?.context), container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        // The presenter responds by calling showHelperList, which writes to binding, so this must
        // run after onCreateView has set it.
        presenter?.createHelperList()
    }

    private fun setupButtons() {
        checkIfEuUser { isEuUser ->
            binding.skipButton.setOnClickListener {
                goToBack(isEuUser)
            }

            binding.getStartedImageView.setOnClickListener {
                goToBack(isEuUser)
            }
        }
    }

    internal fun goToBack(isEuUser: Boolean) {
        // EU users whose fragment has an arguments bundle go forward to consent management;
        // everyone else pops back one step.
        if (isEuUser && arguments?.getBoolean(isIntro) != null) {
            findNavController().navigate(R.id.action_helpFragment_to_consentManagementFragment)
        } else {
            findNavController().navigateUp()
        }
    }

    override fun showHelperList(items: ArrayList<HelpViewModel>) {
        // Linking the tab layout gives one tab indicator per page in items.
        binding.helpViewPager.adapter = HelpPageAdapter(items)
        binding.helpTabLayout.setupWithViewPager(binding.helpViewPager)

        binding.helpViewPager.addOnPageChangeListener(object : OnHelpPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The page position indexes items directly, so adapter and list must keep the same
                // order; with the presenter's three pages, position 2 is the entry marked last.
                val item = items[position]
                binding.titleTextView.text = item.title
                binding.descriptionTextView.text = item.description

                // INVISIBLE keeps the skip button's space in the layout, while GONE removes the
                // get-started image entirely until the last page.
                if (item.isLastItem) {
                    binding.skipButton.visibility = android.view.View.INVISIBLE
                    binding.getStartedImageView.visibility = android.view.View.VISIBLE
                } else {
                    binding.skipButton.visibility = android.view.View.VISIBLE
                    binding.getStartedImageView.visibility = android.view.View.GONE
                }
            }
        })
    }

    companion object {
        /**
         * Argument key that goToBack reads to choose the consent-management route.
         */
        const val isIntro = "isIntro"
    }
}
