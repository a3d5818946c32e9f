/*
 * Inflates a layout with this ViewGroup as parent, attaching it only if attachToRoot is set.
 */
package com.cytelix.challenge.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View
        = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
