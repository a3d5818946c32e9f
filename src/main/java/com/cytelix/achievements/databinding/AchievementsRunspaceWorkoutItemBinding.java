/*
 * Wraps the achievements_runspace_workout_item layout, a ConstraintLayout with name, date,
 * distance and calories texts, source, lock and more icons, and the Groups statsGroup and
 * lockedStatsGroup. inflate builds the views and calls bind on the root. bind looks up nine ids in
 * order and throws at the first absent one, so any binding it returns has every field set.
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
 * Typed handles to achievements_runspace_workout_item: its ConstraintLayout root and the views the code reaches by id.
 */
public final class AchievementsRunspaceWorkoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appSource;

  @NonNull
  public final TextView calories;

  @NonNull
  public final TextView completedDate;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView lockIcon;

  /**
   * A ConstraintLayout Group: the visibility set on it is pushed to each view it references.
   */
  @NonNull
  public final Group lockedStatsGroup;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView name;

  /**
   * Another Group, which governs its own referenced views the same way.
   */
  @NonNull
  public final Group statsGroup;

  /**
   * Private, reached only from bind once every view has been found.
   */
  private AchievementsRunspaceWorkoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appSource, @NonNull TextView calories, @NonNull TextView completedDate,
      @NonNull TextView distance, @NonNull ImageView lockIcon, @NonNull Group lockedStatsGroup,
      @NonNull ImageView moreIcon, @NonNull TextView name, @NonNull Group statsGroup) {
    this.rootView = rootView;
    this.appSource = appSource;
    this.calories = calories;
    this.completedDate = completedDate;
    this.distance = distance;
    this.lockIcon = lockIcon;
    this.lockedStatsGroup = lockedStatsGroup;
    this.moreIcon = moreIcon;
    this.name = name;
    this.statsGroup = statsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for an unattached item, with a null parent and no attach.
   */
  @NonNull
  public static AchievementsRunspaceWorkoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsRunspaceWorkoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. addView does the
    // attaching, and a null parent with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.achievements_runspace_workout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsRunspaceWorkoutItemBinding bind(@NonNull View rootView) {
    // Remembers the id being tried, so the error after a break names exactly the absent view.
    int id;
    missingId: {
      // Lookups run from appSource first to statsGroup last; when several views are missing, only
      // the first in this order is reported.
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.statsGroup;
      Group statsGroup = ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new AchievementsRunspaceWorkoutItemBinding((ConstraintLayout) rootView, appSource,
          calories, completedDate, distance, lockIcon, lockedStatsGroup, moreIcon, name,
          statsGroup);
    }
    // Turns the id into package:type/entry; for example, a missing name view gives a message
    // ending in :id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
