/*
 * Supplies a list adapter for ResultData items: onCreateViewHolder inflates a music card layout
 * for each holder, and ResultViewHolder hands the card's cover image, tags, BPM and progress views
 * to the base holder through overridden properties.
 */
package com.cytelix.rmr.presentation.result

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.cytelix.rmr.databinding.RmrLibraryMusicCardviewBinding
import com.cytelix.rmr.domain.entities.ResultData
import com.cytelix.rmr.presentation.base.BaseResultAdapter

class ResultViewAdapter(
    context: Context,
    musicList: List<ResultData>,
) : BaseResultAdapter<RmrLibraryMusicCardviewBinding, ResultViewAdapter.ResultViewHolder>(context, musicList) {

    /**
     * Passes false for attachToParent, so the parent only supplies layout parameters and the
     * inflated card is not added to it here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder =
        ResultViewHolder(
            RmrLibraryMusicCardviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    inner class ResultViewHolder(binding: RmrLibraryMusicCardviewBinding) :
        BaseResultViewHolder<RmrLibraryMusicCardviewBinding>(binding) {

        override val coverImage: ImageView = binding.cardviewImageCover

        override val musicTags: TextView = binding.cardviewTags

        override val musicBpm: TextView = binding.cardviewBpm

        override val progressBar: ProgressBar = binding.progressBar
    }
}
