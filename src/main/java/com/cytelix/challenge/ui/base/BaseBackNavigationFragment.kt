package com.cytelix.challenge.ui.base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

/**
 * A screen that Back leaves by navigating up. The callback is tied to this fragment's lifecycle.
 */
abstract class BaseBackNavigationFragment<P> : BaseFragment<P>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }
}
