/*
 * Base fragment whose view-level steps each write a Timber debug line naming the fragment by its
 * toString: view creation, resume, pause and view destruction.
 */
package com.cytelix.achievements.presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Logs the fragment's lifecycle.
 */
abstract class BaseLifecycleLoggerFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged after super, so the line marks a view that already exists. onCreate and onDestroy
        // of the fragment itself are not logged here.
        Timber.d("$this onViewCreated")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("$this onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("$this onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("$this onDestroyView")
    }
}
