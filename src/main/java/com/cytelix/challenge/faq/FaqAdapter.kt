/*
 * Binds FAQ posts to expandable rows in a RecyclerView. Each row shows a title and HTML content
 * with clickable links. Tapping the row or its content toggles it between collapsed and expanded.
 * The expanded flag is kept on the Post itself, so a recycled holder can rebuild the correct state
 * on bind.
 */
package com.cytelix.challenge.faq

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.challenge.R

class FaqAdapter(private val context : Context, private val posts : List<Post>) : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_faq_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(posts[position])
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(post: Post) {
            title.text = post.title
            content.movementMethod = LinkMovementMethod.getInstance()
            // From API 24 the compact HTML mode is used. Older versions fall back to the
            // single-argument fromHtml.
            content.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(post.content, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(post.content)
            }

            // Holders are reused, so visibility must be reset from the post on every bind.
            if (post.isExpanded) {
                showContent()
            } else {
                hideContent()
            }

            itemView.setOnClickListener {
                onItemClicked(post)
            }

            // The content view gets its own listener because its click does not reach itemView.
            // Tapping the text also collapses the row.
            content.setOnClickListener {
                onItemClicked(post)
            }
        }

        var title : TextView = itemView.findViewById(R.id.title)
        var content : TextView = itemView.findViewById(R.id.content)
        var bottomLine : View = itemView.findViewById(R.id.bottomLine)
        var expandImage : ImageView = itemView.findViewById(R.id.expandImage)

        /**
         * Runs the animation, then flips the stored flag, then sets the final visibility, so the
         * next bind matches the post's state.
         */
        private fun onItemClicked(post : Post) {
            if(post.isExpanded){
                FaqAnimation.collapse(content)
                post.isExpanded = false
                hideContent()
            }else{
                FaqAnimation.expand(content)
                post.isExpanded = true
                showContent()
            }
        }

        private fun showContent() {
            content.visibility = View.VISIBLE
            bottomLine.visibility = View.VISIBLE
            // The selected state lets the expand icon's drawable show its expanded form.
            expandImage.isSelected = true
        }

        private fun hideContent() {
            content.visibility = View.GONE
            bottomLine.visibility = View.GONE
            expandImage.isSelected = false
        }
    }
}
