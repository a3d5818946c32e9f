/*
 * Builds the ordered list of instruction items: four image steps, each pairing a localized
 * description with a drawable, followed by one video item. Strings are resolved through the
 * injected ResourceProvider each time a list is built, and a second method returns an empty list.
 */
package com.cytelix.challenge.util

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.howto.HowToViewModel
import com.cytelix.challenge.ui.howto.HowToViewType
import org.koin.core.KoinComponent
import org.koin.core.inject

object HowToFactory : KoinComponent {
    /**
     * Resolved lazily by Koin on first use, so Koin must be started before either list method
     * reads strings.
     */
    private val resourceProvider: ResourceProvider by inject()

    fun getHowToItems(): ArrayList<HowToViewModel> {
        val howToItems = arrayListOf<HowToViewModel>()

        howToItems.add(
            HowToViewModel(
                resourceProvider.getString(R.string.how_to_description_first_step),
                R.drawable.how_to_image_1,
                HowToViewType.IMAGE
            )
        )

        howToItems.add(
            HowToViewModel(
                resourceProvider.getString(R.string.how_to_description_second_step),
                R.drawable.how_to_image_2,
                HowToViewType.IMAGE
            )
        )

        howToItems.add(
            HowToViewModel(
                resourceProvider.getString(R.string.how_to_description_third_step),
                R.drawable.how_to_image_3,
                HowToViewType.IMAGE
            )
        )

        howToItems.add(
            HowToViewModel(
                resourceProvider.getString(R.string.how_to_description_fourth_step),
                R.drawable.how_to_image_4,
                HowToViewType.IMAGE
            )
        )

        // The video entry passes 0 as its drawable id because it carries no image; it is added
        // last, so it sits at index 4.
        howToItems.add(
            HowToViewModel(
                resourceProvider.getString(R.string.how_to_description_video),
                0,
                HowToViewType.VIDEO
            )
        )

        return howToItems
    }

    fun getNegativeHowToItems(): ArrayList<HowToViewModel> {
        val howToItems = arrayListOf<HowToViewModel>()

        return howToItems
    }
}
