/*
 * Builds the fixed three-page help walkthrough and pushes it to the view. Each page takes its
 * title and tips text from string resources through an injected ResourceProvider, plus a drawable
 * id. Only the final page is flagged as last, which tells the fragment to swap the skip button for
 * the get-started image.
 */
package com.cytelix.challenge.ui.help

import com.cytelix.challenge.R
import com.cytelix.challenge.util.ResourceProvider
import org.koin.core.KoinComponent
import org.koin.core.inject

class HelpPresenter(
    view: HelpContract.View
) : HelpContract.Presenter(view), KoinComponent {

    /**
     * Resolved lazily from Koin through KoinComponent on first use inside createHelperList.
     */
    private val resourceProvider: ResourceProvider by inject()

    /**
     * List order is page order, since the fragment indexes it by ViewPager position.
     */
    override fun createHelperList() {
        val helperList = ArrayList<HelpViewModel>()

        helperList.add(
            HelpViewModel(
                title = resourceProvider.getString(R.string.help_title_first_step),
                imageId = R.drawable.help_image_1,
                description = resourceProvider.getString(R.string.help_tips_first_step),
                isLastItem = false
            )
        )

        helperList.add(
            HelpViewModel(
                title = resourceProvider.getString(R.string.help_title_second_step),
                imageId = R.drawable.help_image_2,
                description = resourceProvider.getString(R.string.help_tips_second_step),
                isLastItem = false
            )
        )

        // Only this entry has isLastItem true; moving it changes which page shows the get-started
        // control.
        helperList.add(
            HelpViewModel(
                title = resourceProvider.getString(R.string.help_title_third_step),
                imageId = R.drawable.help_image_3,
                description = resourceProvider.getString(R.string.help_tips_third_step),
                isLastItem = true
            )
        )

        // If the view is null, the built list is simply discarded.
        view?.showHelperList(helperList)
    }
}
