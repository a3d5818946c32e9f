/*
 * Wraps the achievements_current_runs_item layout: month and totals labels plus a RecyclerView of
 * workouts. inflate builds the tree and calls bind. bind looks up month, rvWorkouts and totals in
 * order and throws at the first absent id, so a binding it returns always holds all three views.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;

/**
 * Typed handles to achievements_current_runs_item: its LinearLayout root and the views the code reaches by id.
 */
public final class AchievementsCurrentRunsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView month;

  @NonNull
  public final RecyclerView rvWorkouts;

  @NonNull
  public final TextView totals;

  /**
   * Private; bind is the only way in, after its checks.
   */
  private AchievementsCurrentRunsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView month, @NonNull RecyclerView rvWorkouts, @NonNull TextView totals) {
    this.rootView = rootView;
    this.month = month;
    this.rvWorkouts = rvWorkouts;
    this.totals = totals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The same as inflating with no parent and no attach.
   */
  @NonNull
  public static AchievementsCurrentRunsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsCurrentRunsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The addView below does the attaching,
    // and passing attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.achievements_current_runs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsCurrentRunsItemBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it points at the view that was not found.
    int id;
    missingId: {
      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.rvWorkouts;
      RecyclerView rvWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkouts == null) {
        break missingId;
      }

      id = R.id.totals;
      TextView totals = ViewBindings.findChildViewById(rootView, id);
      if (totals == null) {
        break missingId;
      }

      return new AchievementsCurrentRunsItemBinding((LinearLayout) rootView, month, rvWorkouts,
          totals);
    }
    // For example, a layout with no totals view gives a message ending in :id/totals, the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
