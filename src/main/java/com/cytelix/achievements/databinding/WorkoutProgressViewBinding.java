/*
 * Builds the typed view handles for the workout progress panel: a description, a completed
 * workouts count, a progress bar and a progress text. inflate creates the tree, and bind collects
 * the four views by id from its root. bind returns a binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;

/**
 * Typed handles to workout_progress_view: its LinearLayout root and the views the code reaches by id.
 */
public final class WorkoutProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView numberOfWorkoutsCompleted;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  private WorkoutProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView numberOfWorkoutsCompleted,
      @NonNull ProgressBar progressBar, @NonNull TextView progressTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.numberOfWorkoutsCompleted = numberOfWorkoutsCompleted;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no layout params from a container and is not added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always hands back this layout's root. Attaching
    // is done by addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // The label is a plain block, not a loop: break leaves it at the first view that is not found,
    // with id naming that view for the message below. When descriptionTextView and progressBar are
    // both absent, descriptionTextView is reported.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.numberOfWorkoutsCompleted;
      TextView numberOfWorkoutsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (numberOfWorkoutsCompleted == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      return new WorkoutProgressViewBinding((LinearLayout) rootView, descriptionTextView,
          numberOfWorkoutsCompleted, progressBar, progressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
