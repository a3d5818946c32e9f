/*
 * Pairs a presenter that must build the negative how-to list with a view that receives it as
 * HowToViewModel items.
 */
package com.cytelix.challenge.ui.howtonegative

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.ui.howto.HowToViewModel

class HowToNegativeContract {

    abstract class Presenter(view: View?) : BasePresenter<View>(view) {
        abstract fun createNegativeHowToList()
    }

    interface View : BaseView {
        fun showHowToList(items: ArrayList<HowToViewModel>)
    }
}
