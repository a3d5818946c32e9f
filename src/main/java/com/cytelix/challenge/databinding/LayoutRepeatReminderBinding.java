/*
 * Binds a layout with a RecyclerView and a text label under a ConstraintLayout root. inflate
 * builds the tree and calls bind. bind finds both children by id in order and throws a
 * NullPointerException naming the first one absent. Otherwise it casts the root and returns the
 * binding.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class LayoutRepeatReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference to the list view. Nothing here sets an adapter or layout manager, and a
   * RecyclerView shows no items until both are set.
   */
  @NonNull
  public final RecyclerView rvDaysOfWeek;

  @NonNull
  public final TextView tvRepeatOn;

  private LayoutRepeatReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDaysOfWeek, @NonNull TextView tvRepeatOn) {
    this.rootView = rootView;
    this.rvDaysOfWeek = rvDaysOfWeek;
    this.tvRepeatOn = tvRepeatOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepeatReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepeatReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so bind always gets this layout's own root.
    View root = inflater.inflate(R.layout.layout_repeat_reminder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepeatReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id naming the lookup that failed.
    missingId: {
      id = R.id.rvDaysOfWeek;
      RecyclerView rvDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.tvRepeatOn;
      TextView tvRepeatOn = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatOn == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root must be a ConstraintLayout, or the cast
      // throws.
      return new LayoutRepeatReminderBinding((ConstraintLayout) rootView, rvDaysOfWeek, tvRepeatOn);
    }
    // id is R.id.rvDaysOfWeek or R.id.tvRepeatOn, depending on which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
