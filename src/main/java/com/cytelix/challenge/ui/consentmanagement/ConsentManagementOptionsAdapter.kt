/*
 * Turns a list of consent view models into two kinds of rows: a header row with plain text, and
 * software rows that expand to show a logo, a description, a terms link and accept/decline boxes.
 * getItemViewType reads each model's ConsentItemType value, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder binds the model and routes clicks to
 * ConsentManagementItemListener with the row's position. The adapter changes no model on click, so
 * an expanded row or a new choice only shows once the items are updated and the rows are bound
 * again.
 */
package com.cytelix.challenge.ui.consentmanagement

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.base.BaseViewHolder

/**
 * items is read by position during binding and again when a terms link is clicked, so it has to
 * match what the RecyclerView was last notified of.
 */
class ConsentManagementOptionsAdapter(val items: ArrayList<BaseConsentViewModel>,
                                      private val itemListener: ConsentManagementItemListener
): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Each callback gets the adapter position captured when the row was last bound, and acting on
     * it is left to the implementer.
     */
    interface ConsentManagementItemListener {
        fun onItemSelected(position: Int)
        /**
         * value is true for accept and false for decline, as worked out by the checkbox click
         * handlers below.
         */
        fun onItemAccepted(position: Int, value: Boolean)
        fun showTermsUrl(position: Int, url: String)
    }

    class HeaderViewHolder(parentViewGroup: ViewGroup, resourceId: Int): BaseViewHolder(parentViewGroup, resourceId) {
        private val contentTextView = itemView.findViewById<TextView>(R.id.contentTextView)

        fun bind(item: HeaderConsentViewModel) {
            contentTextView.text = item.content
        }
    }

    /**
     * Holds the views of one software row, where the detail views are shown only for the item
     * whose isCurrent is true.
     */
    class SoftwareViewHolder(parentViewGroup: ViewGroup, resourceId: Int): BaseViewHolder(parentViewGroup, resourceId) {
        private val expandImageView = itemView.findViewById<ImageView>(R.id.expandImageView)
        private val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)
        private val acceptedTextView = itemView.findViewById<TextView>(R.id.acceptedTextView)
        private val acceptResultImageView = itemView.findViewById<ImageView>(R.id.acceptResultImageView)
        private val companyLogoImageView = itemView.findViewById<ImageView>(R.id.companyLogoImageView)
        private val descriptionTextView = itemView.findViewById<TextView>(R.id.descriptionTextView)
        private val companyTermsTextView = itemView.findViewById<TextView>(R.id.companyTermsTextView)
        private val okCheckBox = itemView.findViewById<CheckBox>(R.id.okCheckBox)
        private val noCheckBox = itemView.findViewById<CheckBox>(R.id.noCheckBox)

        fun bind(item: SoftwareConsentViewModel) {
            expandImageView.isSelected = item.isCurrent()
            if (item.isCurrent()) {
                setDetailsVisibility(View.VISIBLE)
            } else {
                setDetailsVisibility(View.GONE)
            }

            titleTextView.text = item.title
            // The result icon is selected once any choice exists and enabled only when accepted; a
            // declined item gives selected true and enabled false, and an item with no choice
            // gives both false.
            acceptResultImageView.isSelected = item.wasSelected
            acceptResultImageView.isEnabled = item.isAccept
            acceptedTextView.isEnabled = item.wasSelected
            companyLogoImageView.setBackgroundResource(item.logoId)
            descriptionTextView.text = item.description
            companyTermsTextView.text = item.name
            // Both boxes stay unchecked until a choice exists, after which exactly one is checked;
            // for example wasSelected true with isAccept false checks only the no box.
            okCheckBox.isChecked = item.wasSelected && item.isAccept
            noCheckBox.isChecked = item.wasSelected && !item.isAccept

            // This runs after setDetailsVisibility so a blank URL keeps the terms link hidden even
            // in an expanded row; a recycled view gets its visibility reset by that call on the
            // next bind.
            if (item.termsUrl.isBlank()) {
                companyTermsTextView.visibility = View.GONE
            }
        }

        /**
         * The four header-area views all fire the same callback, so tapping any of them selects
         * the row.
         */
        fun addOnItemSelectedListener(listener: () -> Unit) {
            expandImageView.setOnClickListener {
                listener()
            }
            titleTextView.setOnClickListener {
                listener()
            }
            acceptedTextView.setOnClickListener {
                listener()
            }
            acceptResultImageView.setOnClickListener {
                listener()
            }
        }

        /**
         * Each box reports the accept value its new state implies: ok checked gives true and
         * unchecked gives false, while no checked gives false and unchecked gives true.
         */
        fun addOnItemAcceptListener(listener: (Boolean) -> Unit) {
            okCheckBox.setOnClickListener {
                listener(okCheckBox.isChecked)
            }
            noCheckBox.setOnClickListener {
                listener(!noCheckBox.isChecked)
            }
        }

        fun addTermsClickListener(listener: () -> Unit) {
            companyTermsTextView.setOnClickListener {
                listener()
            }
        }

        private fun setDetailsVisibility(visibility: Int) {
            companyLogoImageView.visibility = visibility
            descriptionTextView.visibility = visibility
            companyTermsTextView.visibility = visibility
            okCheckBox.visibility = visibility
            noCheckBox.visibility = visibility
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Click listeners are set again on every bind and replace the earlier ones, so each lambda
     * holds the position from the latest bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ConsentItemType.CONSENT_MANAGEMENT_LIST_HEADER.value -> {
                (holder as HeaderViewHolder).bind(items[position] as HeaderConsentViewModel)
            }
            ConsentItemType.CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM.value -> {
                (holder as SoftwareViewHolder).run {
                    bind(items[position] as SoftwareConsentViewModel)
                    addOnItemSelectedListener {
                        itemListener.onItemSelected(position)
                    }
                    addOnItemAcceptListener { accept ->
                        itemListener.onItemAccepted(position, accept)
                    }
                    addTermsClickListener {
                        // The URL is read from items when the click happens, not when the row is
                        // bound.
                        itemListener.showTermsUrl(position, (items[position] as SoftwareConsentViewModel).termsUrl)
                    }
                }
            }
            else -> throw IllegalArgumentException("View type: ${getItemViewType(position)} is not supported here.")
        }
    }

    /**
     * onCreateViewHolder and onBindViewHolder both switch on these values, so a new
     * ConsentItemType needs a branch in each or it throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getItemType().value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = when (viewType) {
            ConsentItemType.CONSENT_MANAGEMENT_LIST_HEADER.value -> {
                HeaderViewHolder(parent, R.layout.layout_consent_management_header_list_item)
            }
            ConsentItemType.CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM.value -> {
                SoftwareViewHolder(parent, R.layout.layout_consent_management_software_list_item)
            }
            else -> throw IllegalArgumentException("View type: $viewType is not supported here.")
        }

        return holder
    }
}
