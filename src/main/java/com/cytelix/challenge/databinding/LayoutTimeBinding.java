/*
 * Binds the time layout, exposing its root ConstraintLayout and eleven child views: two
 * RecyclerViews, four arrow ImageViews, two FrameLayouts and three TextViews. The children are
 * grouped into hour and minute columns, plus AM, PM and set-time labels. Both inflate overloads
 * delegate to bind, which looks each child up once and passes them all to the private constructor.
 * The binding only holds references, and it sets no listeners, adapters or text. A missing child
 * makes bind throw a NullPointerException naming the first absent ID, in the order the lookups
 * run.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class LayoutTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downArrowHour;

  @NonNull
  public final ImageView downArrowMinute;

  @NonNull
  public final FrameLayout hourBackground;

  @NonNull
  public final FrameLayout minuteBackground;

  /**
   * Only the view is captured. This class sets no adapter or layout manager on either list, so the
   * caller must supply both.
   */
  @NonNull
  public final RecyclerView rvHours;

  @NonNull
  public final RecyclerView rvMinutes;

  @NonNull
  public final TextView timeAM;

  @NonNull
  public final TextView timePM;

  @NonNull
  public final TextView tvSetTime;

  @NonNull
  public final ImageView upArrowHour;

  @NonNull
  public final ImageView upArrowMinute;

  /**
   * Because the constructor is private, every instance comes from bind, and each argument is known
   * to be non-null.
   */
  private LayoutTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView downArrowHour,
      @NonNull ImageView downArrowMinute, @NonNull FrameLayout hourBackground,
      @NonNull FrameLayout minuteBackground, @NonNull RecyclerView rvHours,
      @NonNull RecyclerView rvMinutes, @NonNull TextView timeAM, @NonNull TextView timePM,
      @NonNull TextView tvSetTime, @NonNull ImageView upArrowHour,
      @NonNull ImageView upArrowMinute) {
    this.rootView = rootView;
    this.downArrowHour = downArrowHour;
    this.downArrowMinute = downArrowMinute;
    this.hourBackground = hourBackground;
    this.minuteBackground = minuteBackground;
    this.rvHours = rvHours;
    this.rvMinutes = rvMinutes;
    this.timeAM = timeAM;
    this.timePM = timePM;
    this.tvSetTime = tvSetTime;
    this.upArrowHour = upArrowHour;
    this.upArrowMinute = upArrowMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which yields a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; if it were true, the
    // inflater would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_time, parent, false);
    // A true flag with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The label lets any of the eleven null checks jump straight to the throw, with id set to the
    // view that was not found. For example, a layout lacking rvMinutes stops after five successful
    // lookups.
    missingId: {
      id = R.id.downArrowHour;
      ImageView downArrowHour = ViewBindings.findChildViewById(rootView, id);
      if (downArrowHour == null) {
        break missingId;
      }

      id = R.id.downArrowMinute;
      ImageView downArrowMinute = ViewBindings.findChildViewById(rootView, id);
      if (downArrowMinute == null) {
        break missingId;
      }

      id = R.id.hourBackground;
      FrameLayout hourBackground = ViewBindings.findChildViewById(rootView, id);
      if (hourBackground == null) {
        break missingId;
      }

      id = R.id.minuteBackground;
      FrameLayout minuteBackground = ViewBindings.findChildViewById(rootView, id);
      if (minuteBackground == null) {
        break missingId;
      }

      id = R.id.rvHours;
      RecyclerView rvHours = ViewBindings.findChildViewById(rootView, id);
      if (rvHours == null) {
        break missingId;
      }

      id = R.id.rvMinutes;
      RecyclerView rvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (rvMinutes == null) {
        break missingId;
      }

      id = R.id.timeAM;
      TextView timeAM = ViewBindings.findChildViewById(rootView, id);
      if (timeAM == null) {
        break missingId;
      }

      id = R.id.timePM;
      TextView timePM = ViewBindings.findChildViewById(rootView, id);
      if (timePM == null) {
        break missingId;
      }

      id = R.id.tvSetTime;
      TextView tvSetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTime == null) {
        break missingId;
      }

      id = R.id.upArrowHour;
      ImageView upArrowHour = ViewBindings.findChildViewById(rootView, id);
      if (upArrowHour == null) {
        break missingId;
      }

      id = R.id.upArrowMinute;
      ImageView upArrowMinute = ViewBindings.findChildViewById(rootView, id);
      if (upArrowMinute == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // every child was found.
      return new LayoutTimeBinding((ConstraintLayout) rootView, downArrowHour, downArrowMinute,
          hourBackground, minuteBackground, rvHours, rvMinutes, timeAM, timePM, tvSetTime,
          upArrowHour, upArrowMinute);
    }
    // getResourceName gives the resource's textual name for the message; it is only reached after
    // a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
