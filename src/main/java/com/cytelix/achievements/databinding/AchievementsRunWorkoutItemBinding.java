/*
 * Wraps the achievements_run_workout_item layout, a ConstraintLayout with week, day, date,
 * distance and calories texts, source, lock and more icons, and two Groups. inflate produces the
 * view tree and hands its root to bind. bind resolves ten ids in a fixed order, and the first
 * missing one ends the lookup with an exception, so a returned binding has every view.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;

/**
 * Typed handles to achievements_run_workout_item: its ConstraintLayout root and the views the code reaches by id.
 */
public final class AchievementsRunWorkoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appSource;

  @NonNull
  public final TextView calories;

  @NonNull
  public final TextView completedDate;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView lockIcon;

  /**
   * This is a Group: setting its visibility sets it on every view it references, so one call shows
   * or hides a whole set.
   */
  @NonNull
  public final Group lockedStatsGroup;

  @NonNull
  public final ImageView moreIcon;

  /**
   * The same kind of Group as lockedStatsGroup, over its own set of referenced views.
   */
  @NonNull
  public final Group statsGroup;

  @NonNull
  public final TextView week;

  /**
   * Private; only bind builds one, after all ten lookups have succeeded.
   */
  private AchievementsRunWorkoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appSource, @NonNull TextView calories, @NonNull TextView completedDate,
      @NonNull TextView day, @NonNull TextView distance, @NonNull ImageView lockIcon,
      @NonNull Group lockedStatsGroup, @NonNull ImageView moreIcon, @NonNull Group statsGroup,
      @NonNull TextView week) {
    this.rootView = rootView;
    this.appSource = appSource;
    this.calories = calories;
    this.completedDate = completedDate;
    this.day = day;
    this.distance = distance;
    this.lockIcon = lockIcon;
    this.lockedStatsGroup = lockedStatsGroup;
    this.moreIcon = moreIcon;
    this.statsGroup = statsGroup;
    this.week = week;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The same as inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static AchievementsRunWorkoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsRunWorkoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with the parent only shaping layout params. The addView below
    // does the attaching, and it throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.achievements_run_workout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsRunWorkoutItemBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it still holds the absent view's id, which the
    // message below turns into a name.
    int id;
    missingId: {
      // Checked in this order, so with both appSource and week absent, the error names appSource.
      id = R.id.appSource;
      ImageView appSource = ViewBindings.findChildViewById(rootView, id);
      if (appSource == null) {
        break missingId;
      }

      id = R.id.calories;
      TextView calories = ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      id = R.id.completedDate;
      TextView completedDate = ViewBindings.findChildViewById(rootView, id);
      if (completedDate == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.lockedStatsGroup;
      Group lockedStatsGroup = ViewBindings.findChildViewById(rootView, id);
      if (lockedStatsGroup == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.statsGroup;
      Group statsGroup = ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new AchievementsRunWorkoutItemBinding((ConstraintLayout) rootView, appSource, calories,
          completedDate, day, distance, lockIcon, lockedStatsGroup, moreIcon, statsGroup, week);
    }
    // getResourceName returns package:type/entry, so the message ends like :id/calories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
