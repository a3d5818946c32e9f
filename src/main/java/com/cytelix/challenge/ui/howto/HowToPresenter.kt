/*
 * Takes the how-to items from the factory and hands them to the view, skipping the call when the
 * view is null.
 */
package com.cytelix.challenge.ui.howto

import com.cytelix.challenge.util.HowToFactory
import org.koin.core.KoinComponent

class HowToPresenter(
    view: HowToContract.View
) : HowToContract.Presenter(view), KoinComponent {

    override fun createHowToList() {
        val items = HowToFactory.getHowToItems()

        view?.showHowToList(items)
    }
}
