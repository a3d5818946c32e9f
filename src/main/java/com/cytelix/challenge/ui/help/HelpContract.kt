/*
 * Declares the help screen's view and presenter pair: the presenter builds the page list and hands
 * it to the view for display.
 */
package com.cytelix.challenge.ui.help

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView

class HelpContract {
    interface View : BaseView {
        fun showHelperList(items: ArrayList<HelpViewModel>)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun createHelperList()
    }
}
