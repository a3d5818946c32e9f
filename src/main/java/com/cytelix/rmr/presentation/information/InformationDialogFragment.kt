/*
 * Inflates the information layout into a binding in onCreateView and wires btnContinue in
 * onViewCreated, which relies on that binding already being set.
 */
package com.cytelix.rmr.presentation.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cytelix.rmr.api.internal.CytelixMusicNavigation
import com.cytelix.rmr.databinding.RmrLibraryDialogFragmentInformationBinding
import com.cytelix.rmr.presentation.base.BaseDialogFragment

/**
 * Tells what the music library offers, before the first player. Continue records that it was seen
 * and opens the player.
 */
internal class InformationDialogFragment : BaseDialogFragment() {

    private lateinit var binding: RmrLibraryDialogFragmentInformationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RmrLibraryDialogFragmentInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnContinue.setOnClickListener {
            // If SharedPrefInformationModal.init never ran, this write is dropped, since the
            // setter skips missing preferences.
            SharedPrefInformationModal.value = true
            // Captured before dismissing, as activity returns null once the fragment is detached.
            val fragmentActivity = activity
            dismissAllowingStateLoss()
            // Called with the captured activity, which may itself be null.
            CytelixMusicNavigation.displayMusicPlayer(fragmentActivity)
        }
    }
}
