/*
 * Declares the how-to screen's contract: the presenter builds the page list, and the view displays
 * it.
 */
package com.cytelix.challenge.ui.howto

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView

class HowToContract {

    interface View : BaseView {

        fun showHowToList(items: ArrayList<HowToViewModel>)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {

        abstract fun createHowToList()
    }
}
