/*
 * Fetches the negative how-to items from HowToFactory and hands them to the view, skipping the
 * call when the view is null.
 */
package com.cytelix.challenge.ui.howtonegative

import com.cytelix.challenge.util.HowToFactory
import org.koin.core.KoinComponent

class HowToNegativePresenter(view: HowToNegativeContract.View) :
    HowToNegativeContract.Presenter(view), KoinComponent {

    public override fun createNegativeHowToList() {
        val howToList = HowToFactory.getNegativeHowToItems()
        view?.showHowToList(howToList)
    }
}
