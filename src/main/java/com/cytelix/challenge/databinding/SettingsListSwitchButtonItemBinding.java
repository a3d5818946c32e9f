/*
 * Binds the settings_list_switch_button_item layout: a ConstraintLayout holding an icon, a
 * SwitchCompat and a title. Callers either inflate a fresh tree or bind an existing one; both
 * paths end in bind. bind looks up the three views in the order icon, switch, title. It returns a
 * binding holding all of them, or throws naming the first id it failed to find.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class SettingsListSwitchButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Typed as SwitchCompat, so bind's lookup returns that type and the layout must declare one
   * under this id.
   */
  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView titleTextView;

  /**
   * Private and called only from bind, after each of the three views has been checked against
   * null.
   */
  private SettingsListSwitchButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull SwitchCompat switchButton,
      @NonNull HelveticaNeueLTStdRomanTextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.switchButton = switchButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListSwitchButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListSwitchButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_list_switch_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsListSwitchButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // The lookup is generic, so the SwitchCompat type is fixed by the assignment target; a view
      // of another type under this id would fail with ClassCastException.
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      HelveticaNeueLTStdRomanTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast needs the bound view to be a ConstraintLayout.
      return new SettingsListSwitchButtonItemBinding((ConstraintLayout) rootView, iconImageView,
          switchButton, titleTextView);
    }
    // Example: with switchButton and titleTextView both absent, the loop-free check order stops at
    // switchButton, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
