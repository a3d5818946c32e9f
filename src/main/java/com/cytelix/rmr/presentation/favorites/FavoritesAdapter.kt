/*
 * Supplies the view holders for the favorites grid. Each holder inflates a favorites card binding
 * and exposes its cover image, tags text, BPM text and progress bar through the properties that
 * BaseResultViewHolder declares; the list and context go straight to BaseResultAdapter.
 */
package com.cytelix.rmr.presentation.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.cytelix.rmr.databinding.RmrLibraryMusicCardviewFavoritesBinding
import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.presentation.base.BaseResultAdapter

internal class FavoritesAdapter(context: Context, musicList: List<ResultData>) :
    BaseResultAdapter<RmrLibraryMusicCardviewFavoritesBinding, FavoritesAdapter.ResultViewHolder>(context, musicList)  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        // Inflating against the parent gives the card its layout params, and passing false leaves
        // attaching it to the RecyclerView.
        val binding = RmrLibraryMusicCardviewFavoritesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(binding)
    }

    /**
     * Declared inner, so each holder keeps a reference to the adapter instance that created it.
     */
    inner class ResultViewHolder(binding: RmrLibraryMusicCardviewFavoritesBinding) : BaseResultViewHolder<RmrLibraryMusicCardviewFavoritesBinding>(binding) {
        override val coverImage: ImageView = binding.cardviewImageCover
        override val musicTags: TextView = binding.cardviewTags
        override val musicBpm: TextView = binding.cardviewBpm
        override val progressBar: ProgressBar = binding.progressBar
    }
}
