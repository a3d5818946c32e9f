package com.cytelix.rmr.api.internal

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.cytelix.rmr.presentation.favorites.FavoritesDialogFragment
import com.cytelix.rmr.presentation.information.InformationDialogFragment
import com.cytelix.rmr.presentation.mixdetails.MixDetailsDialogFragment
import com.cytelix.rmr.presentation.result.ResultDialogFragment
import com.cytelix.rmr.presentation.search.SearchDialogFragment

/**
 * Opens the music screens on the activity's fragment manager. Without an activity nothing opens.
 */
internal object CytelixMusicNavigation {

    fun navigateToInformation(fragmentActivity: FragmentActivity?) =
        show(fragmentActivity, InformationDialogFragment())

    fun displayMusicPlayer(fragmentActivity: FragmentActivity?) {
        fragmentActivity?.let { InternalCytelixMixPlayer.displayMixPlayer(it) }
    }

    fun navigateToSearch(fragmentActivity: FragmentActivity?) =
        show(fragmentActivity, SearchDialogFragment.newInstance())

    fun navigateToFavorites(fragmentActivity: FragmentActivity?) =
        show(fragmentActivity, FavoritesDialogFragment.newInstance())

    /** The result screen reads the name from its "categoryName" argument. */
    fun navigateToResult(fragmentActivity: FragmentActivity?, categoryName: String) =
        show(fragmentActivity, ResultDialogFragment.newInstance().apply {
            arguments = bundleOf("categoryName" to categoryName)
        })

    /** The context is the hosting activity, as fragments and adapters of the module pass it. */
    fun navigateToMixDetails(context: Context?, id: Int) =
        show(context as? FragmentActivity, MixDetailsDialogFragment.newInstance(id))

    private fun show(fragmentActivity: FragmentActivity?, dialog: DialogFragment) {
        fragmentActivity?.let { dialog.show(it.supportFragmentManager, dialog.javaClass.simpleName) }
    }
}
