/*
 * Reads the mix id from its arguments, asks the view model for the details and fills the views
 * when its LiveData delivers them. isFavorite mirrors the favorite button, and showFavorite is
 * where it changes, whether from loaded details or from a click. A favorite change only raises a
 * flag in FavoriteEventsProxy, which onDismiss consumes. Create it through newInstance so the id
 * argument is present.
 */
package com.cytelix.rmr.presentation.mixdetails

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.cytelix.rmr.R
import com.cytelix.rmr.data.setupImageUrl
import com.cytelix.rmr.databinding.RmrLibraryDialogFragmentMixDetailsBinding
import com.cytelix.rmr.domain.entities.MixDetails
import com.cytelix.rmr.presentation.PlayMixActionDetection
import com.cytelix.rmr.presentation.base.BaseDialogFragment
import com.cytelix.rmr.presentation.favorites.FavoriteEventsProxy
import com.cytelix.rmr.presentation.mixselection.MixSelectionUpdateFavoritesProxy

/**
 * One mix: its details, add to or remove from favorites, and Play, which hands the mix to the
 * player and so closes the library screens.
 */
internal class MixDetailsDialogFragment : BaseDialogFragment() {

    private val viewModel: MixDetailsViewModel by viewModels()
    private lateinit var binding: RmrLibraryDialogFragmentMixDetailsBinding
    /**
     * False until details arrive, so a click before then sends an add request.
     */
    private var isFavorite = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RmrLibraryDialogFragmentMixDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; a missing key reads as 0.
        val mixId = requireArguments().getInt(MIX_ID)

        // Tied to the view lifecycle, so no updates arrive after the view is destroyed.
        viewModel.mixDetails.observe(viewLifecycleOwner) { showDetails(it) }
        viewModel.getMixDetails(mixId)

        binding.btnBack.setOnClickListener { dismissAllowingStateLoss() }
        // Play only records the id in PlayMixActionDetection; the player's observer reads it back
        // and loads the mix.
        binding.btnPlay.setOnClickListener { PlayMixActionDetection.setPlayMixActionDetected(mixId) }
        binding.btnFavorite.setOnClickListener {
            // Example: with details showing a favorite, a click sends remove and the button turns
            // to add; a second click sends add.
            if (isFavorite) viewModel.removeMixFromFavorites(mixId) else viewModel.addMixToFavorites(mixId)
            // The view model does not reload the details, so the button follows the request.
            showFavorite(!isFavorite)
            // Only raises a flag; the selection row is reloaded in onDismiss, not here.
            FavoriteEventsProxy.onFavoritesUpdated()
        }
    }

    private fun showDetails(mixDetails: MixDetails) {
        binding.tvMixTitle.text = mixDetails.title
        binding.tvMixBpm.text = mixDetails.bpm
        // joinToString separates with a comma and a space, so [House, Techno] shows as House,
        // Techno.
        binding.tvMixGenre.text = mixDetails.genre.joinToString()
        // distinct removes repeated names, so [A, B, A] shows as A, B.
        binding.tvMixArtists.text = mixDetails.artistNames.distinct().joinToString()
        binding.tvMixDescription.text = mixDetails.description
        Glide.with(this).load(setupImageUrl(mixDetails.art)).centerCrop().into(binding.ivMixArt)
        showFavorite(mixDetails.isFavorite)
    }

    private fun showFavorite(favorite: Boolean) {
        isFavorite = favorite
        binding.btnFavorite.setText(
            if (favorite) R.string.rmr_library_remove_from_favorites else R.string.rmr_library_add_to_favorites
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The selection reloads its favorites row once, when the screen that changed them closes.
        FavoriteEventsProxy.checkIfFavoritesUpdated { MixSelectionUpdateFavoritesProxy.updateFavorites() }
    }

    companion object {
        private const val MIX_ID = "MIX_ID"

        /**
         * The id travels in the arguments bundle, which survives fragment recreation.
         */
        fun newInstance(id: Int) = MixDetailsDialogFragment().apply { arguments = bundleOf(MIX_ID to id) }
    }
}
