/*
 * Wraps the achievements_seven_minute_workout_item layout, a LinearLayout with a name, a completed
 * date, a source icon and a more icon. inflate creates the views and passes the root to bind. bind
 * finds four ids in order and throws at the first absent one, so a binding it returns holds all
 * four.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;

/**
 * Typed handles to achievements_seven_minute_workout_item: its LinearLayout root and the views the code reaches by id.
 */
public final class AchievementsSevenMinuteWorkoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appSource;

  @NonNull
  public final TextView completedDate;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView name;

  /**
   * Only bind calls this, after its four lookups have succeeded.
   */
  private AchievementsSevenMinuteWorkoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appSource, @NonNull TextView completedDate, @NonNull ImageView moreIcon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.appSource = appSource;
    this.completedDate = completedDate;
    this.moreIcon = moreIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unattached inflation, with a null parent and no attach.
   */
  @NonNull
  public static AchievementsSevenMinuteWorkoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsSevenMinuteWorkoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attachToRoot is false. addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.achievements_seven_minute_workout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsSevenMinuteWorkoutItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the error can name it after a break.
    int id;
    missingId: {
      // The order decides which view the error names if more than one is absent; appSource comes
      // before name.
      id = R.id.appSource;
      ImageView appSource = ViewBindings.findChildViewById(rootView, id);
      if (appSource == null) {
        break missingId;
      }

      id = R.id.completedDate;
      TextView completedDate = ViewBindings.findChildViewById(rootView, id);
      if (completedDate == null) {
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

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new AchievementsSevenMinuteWorkoutItemBinding((LinearLayout) rootView, appSource,
          completedDate, moreIcon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
