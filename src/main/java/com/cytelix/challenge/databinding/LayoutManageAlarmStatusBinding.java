/*
 * Binds a layout with a reminder description, a text label and a Material switch under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up the three
 * children in a fixed order and throws a NullPointerException naming the first missing id.
 * Otherwise it casts the root and returns a binding with all three set.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cytelix.challenge.R;

public final class LayoutManageAlarmStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reminderDescription;

  /**
   * From the Material Components library. The child with this id must be a SwitchMaterial or a
   * subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchAlarm;

  @NonNull
  public final TextView tvTurnAlarm;

  private LayoutManageAlarmStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reminderDescription, @NonNull SwitchMaterial switchAlarm,
      @NonNull TextView tvTurnAlarm) {
    this.rootView = rootView;
    this.reminderDescription = reminderDescription;
    this.switchAlarm = switchAlarm;
    this.tvTurnAlarm = tvTurnAlarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManageAlarmStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManageAlarmStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_manage_alarm_status, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManageAlarmStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If a lookup returns null, control leaves the block with id naming that view.
    missingId: {
      id = R.id.reminderDescription;
      TextView reminderDescription = ViewBindings.findChildViewById(rootView, id);
      if (reminderDescription == null) {
        break missingId;
      }

      id = R.id.switchAlarm;
      SwitchMaterial switchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarm == null) {
        break missingId;
      }

      id = R.id.tvTurnAlarm;
      TextView tvTurnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnAlarm == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast fails if the root is not a
      // ConstraintLayout.
      return new LayoutManageAlarmStatusBinding((ConstraintLayout) rootView, reminderDescription,
          switchAlarm, tvTurnAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
