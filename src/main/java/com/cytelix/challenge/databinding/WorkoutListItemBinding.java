/*
 * Binds the workout_list_item layout, whose FrameLayout root must contain one ExerciseView under
 * the id workoutCustomView. inflate builds the tree and bind turns it into a binding, throwing if
 * that child is absent.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.exerciseview.ExerciseView;

public final class WorkoutListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null in every instance, because bind throws before construction when the lookup returns
   * null.
   */
  @NonNull
  public final ExerciseView workoutCustomView;

  private WorkoutListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ExerciseView workoutCustomView) {
    this.rootView = rootView;
    this.workoutCustomView = workoutCustomView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.workout_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.workoutCustomView;
      // A view of another type under this id fails with ClassCastException on assignment, not with
      // the missing-view error.
      ExerciseView workoutCustomView = ViewBindings.findChildViewById(rootView, id);
      if (workoutCustomView == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a FrameLayout.
      return new WorkoutListItemBinding((FrameLayout) rootView, workoutCustomView);
    }
    // Example: with workoutCustomView absent, the message ends in package:id/workoutCustomView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
