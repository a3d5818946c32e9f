/*
 * Renders the home menu list from settings view models. It picks one of three holder classes by
 * each item's viewType and forwards taps or switch changes to eventListener, along with the item's
 * action and adapter position. getItemViewType reads viewType from the item, onCreateViewHolder
 * builds the matching holder and layout, and onBindViewHolder casts the holder and the item back
 * to the matching types. items holds the caller's own list, not a copy, so rows show whatever that
 * list contains at bind time.
 */
package com.cytelix.challenge.ui.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.base.BaseViewHolder
import com.cytelix.challenge.util.settings.ButtonSettingsViewModel
import com.cytelix.challenge.util.settings.SettingsAction
import com.cytelix.challenge.util.settings.SettingsFactory.BUTTON_ITEM
import com.cytelix.challenge.util.settings.SettingsFactory.SIMPLE_ITEM
import com.cytelix.challenge.util.settings.SettingsFactory.SIMPLE_RESTRICTED_ICON_ITEM
import com.cytelix.challenge.util.settings.SettingsFactory.SWITCH_BUTTON_ITEM
import com.cytelix.challenge.util.settings.SimpleSettingsViewModel
import com.cytelix.challenge.util.settings.SwitchButtonSettingsViewModel

class SettingsRecyclerViewAdapter(
    val items: ArrayList<SimpleSettingsViewModel>,
    private val eventListener: (action: SettingsAction, position: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    // View types: 1 simple, 2 button, 3 switch, 4 simple with restricted icon.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            // Any viewType outside these four reaches the else branch and throws, so a new row
            // type needs a case here and in onBindViewHolder.
            SIMPLE_ITEM -> SimpleViewHolder(parent, R.layout.settings_list_simple_item)
            BUTTON_ITEM -> ButtonViewHolder(parent, R.layout.settings_list_button_item)
            SWITCH_BUTTON_ITEM -> SwitchViewHolder(parent, R.layout.settings_list_switch_button_item)
            // Restricted-icon rows reuse SimpleViewHolder and differ from simple rows only in the
            // layout they inflate.
            SIMPLE_RESTRICTED_ICON_ITEM -> SimpleViewHolder(parent, R.layout.settings_list_simple_restricted_icon_item)
            else -> throw IllegalArgumentException("View type: $viewType is not supported here.")
        }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The branch is chosen from the item's view type again. The holder cast holds because
     * RecyclerView binds a holder created for that same view type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SIMPLE_ITEM -> (holder as SimpleViewHolder).bind(
                position,
                items[position],
                eventListener
            )
            // The item cast relies on viewType: an item reporting 2 must be a
            // ButtonSettingsViewModel and one reporting 3 a SwitchButtonSettingsViewModel, or a
            // ClassCastException is thrown.
            BUTTON_ITEM -> (holder as ButtonViewHolder).bind(
                position,
                (items[position] as ButtonSettingsViewModel),
                eventListener
            )
            SWITCH_BUTTON_ITEM -> (holder as SwitchViewHolder).bind(
                position,
                (items[position] as SwitchButtonSettingsViewModel),
                eventListener
            )
            // Bound exactly like SIMPLE_ITEM, with the same title, icon and click action.
            SIMPLE_RESTRICTED_ICON_ITEM -> (holder as SimpleViewHolder).bind(
                position,
                items[position],
                eventListener
            )
            else -> throw IllegalArgumentException("View type: ${getItemViewType(position)} is not supported here.")
        }
    }

    /**
     * The type comes from each item itself, so rows of different kinds can appear in any order in
     * items.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Views are looked up once, at construction. Both layouts that use this holder must contain
     * titleTextView and iconImageView, or the null result fails the non-null property assignment.
     */
    class SimpleViewHolder(parentViewGroup: ViewGroup, resourceId: Int) : BaseViewHolder(parentViewGroup, resourceId) {
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)

        fun bind(
            position: Int,
            viewModel: SimpleSettingsViewModel,
            eventListener: (action: SettingsAction, position: Int) -> Unit
        ) {
            titleTextView.text = viewModel.title
            iconImageView.setImageResource(viewModel.iconId)
            // The listener is replaced on every bind, so a click reports the action and position
            // of the latest bind.
            itemView.setOnClickListener {
                eventListener(viewModel.action, position)
            }
        }
    }

    class SwitchViewHolder(parentViewGroup: ViewGroup, resourceId: Int) : BaseViewHolder(parentViewGroup, resourceId) {

        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)
        private val switchButton: SwitchCompat = itemView.findViewById(R.id.switchButton)

        fun bind(
            position: Int,
            viewModel: SwitchButtonSettingsViewModel,
            eventListener: (action: SettingsAction, position: Int) -> Unit
        ) {
            titleTextView.text = viewModel.title
            iconImageView.setImageResource(viewModel.iconId)
            // Clearing the listener before setting isChecked stops a programmatic state change
            // from firing eventListener, for example when a recycled holder is rebound to another
            // item. Only user toggles reach it.
            switchButton.setOnCheckedChangeListener(null)
            switchButton.isChecked = viewModel.switchValue
            // Checking and unchecking send the same action, and the new switch value is not passed
            // on.
            switchButton.setOnCheckedChangeListener { _, _ ->
                eventListener(viewModel.action, position)
            }
        }
    }

    /**
     * The whole row is clickable. resetTextView only shows buttonText and has no listener of its
     * own.
     */
    class ButtonViewHolder(parentViewGroup: ViewGroup, resourceId: Int) : BaseViewHolder(parentViewGroup, resourceId) {
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val resetTextView: TextView = itemView.findViewById(R.id.resetTextView)
        private val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)

        fun bind(
            position: Int,
            viewModel: ButtonSettingsViewModel,
            eventListener: (action: SettingsAction, position: Int) -> Unit
        ) {
            titleTextView.text = viewModel.title
            iconImageView.setImageResource(viewModel.iconId)
            resetTextView.text = viewModel.buttonText
            itemView.setOnClickListener {
                eventListener(viewModel.action, position)
            }
        }
    }
}
