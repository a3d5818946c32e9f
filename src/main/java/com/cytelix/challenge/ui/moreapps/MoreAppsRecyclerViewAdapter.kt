/*
 * Binds the thumbnail strip with one image per App, drawing the selected one nearly opaque and
 * fading the rest. A tap reports the position through onItemSelectedListener and then marks it
 * selected. The activity also calls setSelectedItemPosition when the pager changes page.
 */
package com.cytelix.challenge.ui.moreapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cytelix.challenge.R

class MoreAppsRecyclerViewAdapter internal constructor(
        private val context: Context,
        private val items: ArrayList<App>,
        private val onItemSelectedListener: (Int) -> Unit)
    : RecyclerView.Adapter<MoreAppsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Starts at 0, which matches the pager's first page.
     */
    private var selectedItemPosition = 0

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var appImage: ImageView = itemView.findViewById(R.id.app_image)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_more_apps_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Clears the image left in a recycled holder so an old icon doesn't show while Glide
        // loads.
        holder.appImage.setImageBitmap(null)
        Glide.with(context)
                .applyDefaultRequestOptions(RequestOptions().placeholder(0))
                .load(items[position].image).into(holder.appImage)
        holder.appImage.imageAlpha = if (position == selectedItemPosition) 250 else 100
        holder.itemView.setOnClickListener {
                onItemSelectedListener(position)
                setSelectedItemPosition(position)
            }
    }

    override fun getItemCount(): Int { return items.size }


    fun setSelectedItemPosition(selectedItemPosition: Int) {
        this.selectedItemPosition = selectedItemPosition
        // Rebinds every item so the old selection fades and the new one brightens.
        notifyDataSetChanged()
    }

}
