/*
 * Base dialog that picks its light or dark style when created and dismisses itself once a play-mix
 * signal arrives. onViewCreated attaches the LiveData observer and then starts the view model's
 * subscription, which receives the subject's current value at once.
 */
package com.cytelix.rmr.presentation.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.cytelix.rmr.R
import com.cytelix.rmr.api.MusicTheme
import timber.log.Timber

abstract class BaseDialogFragment : DialogFragment() {

    private val baseViewModel by viewModels<BaseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i("onCreate $this")
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies before the dialog and its views are
        // built.
        setStyle(STYLE_NORMAL, getStyleTheme())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.i("onViewCreated $this")

        baseViewModel.getPlayMixActionDetected().observe(viewLifecycleOwner, {
            // Only true dismisses the dialog; the subject's initial false is ignored.
            it.takeIf { it }?.let {
                dismissAllowingStateLoss()
            }
        })
        // The view model outlives the view, so each new view adds another subscription to it.
        baseViewModel.startListeningOnPlayMixAction()
    }

    override fun onDestroyView() {
        Timber.i("onDestroyView $this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Timber.i("onDestroy $this")
        super.onDestroy()
    }

    @StyleRes
    protected fun getStyleTheme(): Int =
        (if (MusicTheme.theme == MusicTheme.Theme.LIGHT) R.style.RmrTheme_Light else R.style.RmrTheme_Dark)

}
