/*
 * Base adapter that binds ResultData items to view holders supplied by subclasses. Each bind fills
 * the title and bpm text and shows the spinner, then Glide loads the cover with a cross-fade and
 * hides the spinner once the image is ready. Subclasses provide the concrete views through the
 * holder's abstract properties. A click on a row opens mix details for that item's ID.
 */
package com.cytelix.rmr.presentation.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytelix.rmr.api.internal.CytelixMusicNavigation
import com.cytelix.rmr.data.setupImageUrl
import com.cytelix.rmr.domain.entities.ResultData

/**
 * VH must be an inner holder type of this same adapter, which gives holders access to musicList
 * and context.
 */
abstract class BaseResultAdapter<VB : ViewBinding, VH : BaseResultAdapter<VB, VH>.BaseResultViewHolder<VB>>(
    val context: Context,
    private var musicList: List<ResultData>
) : RecyclerView.Adapter<VH>() {

    override fun onBindViewHolder(holder: VH, position: Int) {
        musicList[position].let {
            holder.musicTags.text = it.title
            holder.musicBpm.text = it.bpm
            // The spinner is shown on every bind because a recycled holder may still have it
            // hidden from an earlier item.
            holder.progressBar.visibility = View.VISIBLE
            Glide.with(context)
                .load(setupImageUrl(it.imageUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves Glide's default failure handling in place, and
                        // the spinner stays visible.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (context != null && holder.progressBar != null) {
                            holder.progressBar.visibility = View.GONE
                        }
                        // Returning false lets Glide still set the drawable on the ImageView with
                        // the cross-fade.
                        return false
                    }
                })
                .into(holder.coverImage)
        }
    }

    override fun getItemCount(): Int = musicList.size

    /**
     * The holder is an inner class so that its click listener can read the outer list and context.
     */
    abstract inner class BaseResultViewHolder<VB : ViewBinding>(binding: VB) : RecyclerView.ViewHolder(binding.root) {

        abstract val coverImage: ImageView
        abstract val musicTags: TextView
        abstract val musicBpm: TextView
        abstract val progressBar: ProgressBar

        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens rather than at bind time, so it
                // matches the row's current place in the list.
                CytelixMusicNavigation.navigateToMixDetails(context, musicList[adapterPosition].ID)
            }
        }
    }
}
