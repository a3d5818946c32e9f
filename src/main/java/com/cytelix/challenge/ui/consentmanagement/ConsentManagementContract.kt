/*
 * Pairs a consent View with a Presenter that supplies list rows and handles per-row and bulk
 * choices, while the view switches four named services on or off.
 */
package com.cytelix.challenge.ui.consentmanagement

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import java.util.ArrayList

class ConsentManagementContract {
    interface View : BaseView {

        fun enablePerformance(enable: Boolean)

        fun enableCrashlytics(enable: Boolean)

        fun enableAnalytics(enable: Boolean)

        fun enableFlurry(enable: Boolean)

        /**
         * Lets the presenter refresh one row after its consent state changes.
         */
        fun notifyItemChanged(position: Int)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun getConsentListItems(): ArrayList<BaseConsentViewModel>
        abstract fun onItemSelected(position: Int)
        abstract fun onItemAccepted(position: Int, value: Boolean)
        abstract fun acceptAll()
        abstract fun declineUnaccepted()
    }
}
