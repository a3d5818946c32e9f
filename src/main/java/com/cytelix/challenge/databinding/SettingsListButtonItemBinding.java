/*
 * Binds the settings_list_button_item layout, a ConstraintLayout holding an icon, a reset label
 * and a title. inflate builds the tree and hands it to bind. bind resolves the three children by
 * id in the order icon, reset, title and throws on the first absent one. The private constructor
 * runs only after all three lookups succeed, so every public field is non-null for the life of the
 * binding.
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
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class SettingsListButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView resetTextView;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView titleTextView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private SettingsListButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView,
      @NonNull DIN1451StdEngschriftCnTextView resetTextView,
      @NonNull HelveticaNeueLTStdRomanTextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.resetTextView = resetTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item with no parent layout params; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching is a separate addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_list_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsListButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.resetTextView;
      DIN1451StdEngschriftCnTextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      HelveticaNeueLTStdRomanTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error if the view given to bind is
      // not a ConstraintLayout.
      return new SettingsListButtonItemBinding((ConstraintLayout) rootView, iconImageView,
          resetTextView, titleTextView);
    }
    // id holds whichever lookup failed. If both resetTextView and titleTextView are absent, only
    // resetTextView is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
