package com.cytelix.challenge.ui.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflates its row layout into the parent's layout params without attaching it.
 */
open class BaseViewHolder(parent: ViewGroup, @LayoutRes resourceId: Int) :
    RecyclerView.ViewHolder(parent.inflate(resourceId))
