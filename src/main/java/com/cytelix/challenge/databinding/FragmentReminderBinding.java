/*
 * Binds the fragment_reminder layout, whose root is a ConstraintLayout, to a back ImageView, a
 * TextView and three nested bindings for included sub-layouts. inflate inflates the layout and
 * defers to bind. bind finds each view by id; for an included layout it finds that layout's root
 * view and hands it to the layout's own bind, so the nested binding's fields reach the views
 * inside it. The first view not found stops the lookup and raises a NullPointerException naming
 * its id.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class FragmentReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgViewBack;

  /**
   * This is the binding of the included layout found under R.id.layoutAlarmStatus, not a single
   * view. repeatOnDaysLayout and timeLayout work the same way.
   */
  @NonNull
  public final LayoutManageAlarmStatusBinding layoutAlarmStatus;

  @NonNull
  public final LayoutRepeatReminderBinding repeatOnDaysLayout;

  @NonNull
  public final LayoutTimeBinding timeLayout;

  @NonNull
  public final TextView tvReminder;

  private FragmentReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgViewBack,
      @NonNull LayoutManageAlarmStatusBinding layoutAlarmStatus,
      @NonNull LayoutRepeatReminderBinding repeatOnDaysLayout,
      @NonNull LayoutTimeBinding timeLayout, @NonNull TextView tvReminder) {
    this.rootView = rootView;
    this.imgViewBack = imgViewBack;
    this.layoutAlarmStatus = layoutAlarmStatus;
    this.repeatOnDaysLayout = repeatOnDaysLayout;
    this.timeLayout = timeLayout;
    this.tvReminder = tvReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgViewBack;
      ImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.layoutAlarmStatus;
      // Looked up as a plain View because only its presence is checked here; the nested bind then
      // resolves the views inside it. If that bind throws, the exception passes straight out of
      // this method.
      View layoutAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlarmStatus == null) {
        break missingId;
      }
      LayoutManageAlarmStatusBinding binding_layoutAlarmStatus = LayoutManageAlarmStatusBinding.bind(layoutAlarmStatus);

      id = R.id.repeatOnDaysLayout;
      View repeatOnDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatOnDaysLayout == null) {
        break missingId;
      }
      LayoutRepeatReminderBinding binding_repeatOnDaysLayout = LayoutRepeatReminderBinding.bind(repeatOnDaysLayout);

      id = R.id.timeLayout;
      View timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }
      LayoutTimeBinding binding_timeLayout = LayoutTimeBinding.bind(timeLayout);

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      return new FragmentReminderBinding((ConstraintLayout) rootView, imgViewBack,
          binding_layoutAlarmStatus, binding_repeatOnDaysLayout, binding_timeLayout, tvReminder);
    }
    // Reached only through a break, so id holds the missing view. For example, when imgViewBack
    // and layoutAlarmStatus are found but repeatOnDaysLayout is not, the message names
    // repeatOnDaysLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
