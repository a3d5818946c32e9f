/*
 * Binds the settings_list_simple_restricted_icon_item layout, whose root is a ConstraintLayout
 * with an icon and a title. Both inflate overloads end in bind. bind fetches the icon first, then
 * the title, and builds the binding only when both are present. A missing view ends in a
 * NullPointerException naming its resource id, so a layout that lacks either view fails at bind
 * time rather than on first use.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class SettingsListSimpleRestrictedIconItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView titleTextView;

  /**
   * Takes the already-resolved views, so no lookup or check happens here.
   */
  private SettingsListSimpleRestrictedIconItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull HelveticaNeueLTStdRomanTextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListSimpleRestrictedIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, producing a root with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListSimpleRestrictedIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps one path for both cases; the explicit addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.settings_list_simple_restricted_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsListSimpleRestrictedIconItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iconImageView;
      // Searches under rootView for the id; a null result means the layout lacks this view.
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      HelveticaNeueLTStdRomanTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new SettingsListSimpleRestrictedIconItemBinding((ConstraintLayout) rootView,
          iconImageView, titleTextView);
    }
    // Example: with titleTextView absent, id was last set to R.id.titleTextView, so the message
    // ends in package:id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
