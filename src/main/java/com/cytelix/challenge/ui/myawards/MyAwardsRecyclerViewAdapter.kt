/*
 * Shows award items in a RecyclerView, using one of two row layouts based on each item's status.
 * getItemViewType returns the status, and RecyclerView passes it to onCreateViewHolder.
 * onBindViewHolder then checks the same status to decide which holder type to cast to, so the two
 * when blocks must map statuses the same way. Statuses 0 and 1 get a text-only row, while 2 and 3
 * get a row with an icon and three share buttons. Tapping a share button calls the constructor's
 * eventListener with an action and a row position. Any other status throws
 * IllegalArgumentException.
 */
package com.cytelix.challenge.ui.myawards

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.base.BaseViewHolder
import com.cytelix.challenge.util.FinishWorkoutViewModel
import com.cytelix.challenge.util.myawards.MyAwardsAction

import java.util.ArrayList

class MyAwardsRecyclerViewAdapter(private val items: ArrayList<FinishWorkoutViewModel>, private val eventListener: (MyAwardsAction, Int) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    // The view type is the award status: 0 and 1 are incomplete, 2 and 3 completed.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A status outside 0 to 3 reaches the else branch and fails here, before any binding
        // happens.
        return when (viewType) {
            0, 1 -> AwardsIncompleteViewHolder(parent, R.layout.layout_awards_item_incomplete)
            2, 3 -> AwardsCompletedViewHolder(parent, R.layout.layout_awards_item_completed)
            else -> throw IllegalArgumentException("View type: $viewType is not supported here.")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The cast holds only because this holder was created for the same view type; if the
            // status groups here and in onCreateViewHolder differ, it throws ClassCastException.
            0, 1 -> (holder as AwardsIncompleteViewHolder).bind(items[position])
            2, 3 -> (holder as AwardsCompletedViewHolder).bind(items[position], position, eventListener)
            else -> throw IllegalArgumentException("View type: ${getItemViewType(position)} is not supported here.")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The status is read from the list on every call, so changing an item's status changes
        // which layout it gets the next time it is bound.
        return items[position].status
    }

    class AwardsIncompleteViewHolder(parentViewGroup: ViewGroup, @LayoutRes resourceId: Int) : BaseViewHolder(parentViewGroup, resourceId) {
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)

        fun bind(item: FinishWorkoutViewModel) {
            titleTextView.text = item.title
            messageTextView.text = item.message
        }
    }

    class AwardsCompletedViewHolder(parentViewGroup: ViewGroup, @LayoutRes resourceId: Int) : BaseViewHolder(parentViewGroup, resourceId) {
        private val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)
        private val facebookShareImageView: ImageView = itemView.findViewById(R.id.facebookShareImageView)
        private val instagramShareImageView: ImageView = itemView.findViewById(R.id.instagramShareImageView)
        private val twitterShareImageView: ImageView = itemView.findViewById(R.id.twitterShareImageView)

        /**
         * Each click lambda captures the position passed at bind time, so the listener gets the
         * index this row had when it was last bound.
         */
        fun bind(item: FinishWorkoutViewModel, position: Int, eventListener: (MyAwardsAction, Int) -> Unit) {
            // item.award is passed straight to setImageResource, so it must be a drawable resource
            // id.
            iconImageView.setImageResource(item.award)
            titleTextView.text = item.title
            messageTextView.text = item.message

            facebookShareImageView.setOnClickListener {
                eventListener(
                    MyAwardsAction.SHARE_ON_FACEBOOK,
                    position
                )
            }
            instagramShareImageView.setOnClickListener {
                eventListener(
                    MyAwardsAction.SHARE_ON_INSTAGRAM,
                    position
                )
            }
            twitterShareImageView.setOnClickListener {
                eventListener(
                    MyAwardsAction.SHARE_ON_TWITTER,
                    position
                )
            }
        }
    }
}
