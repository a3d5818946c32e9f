/*
 * Binds the workout counter layout, whose root is a RelativeLayout holding a completed-count text
 * view, a ProgressBar and a total-count text view. Both inflate overloads delegate to bind, and
 * bind resolves the three children once before building the immutable binding. If any child is
 * absent, bind throws a NullPointerException naming it.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdCnTextView;

public final class LayoutWorkoutScreenCounterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView completedExercisesTextView;

  /**
   * Only the reference is stored here. Its range and progress are whatever the layout and the
   * callers set.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HelveticaNeueLTStdCnTextView totalExercisesTextView;

  /**
   * The constructor is private, so instances exist only after bind has found all three children.
   */
  private LayoutWorkoutScreenCounterBinding(@NonNull RelativeLayout rootView,
      @NonNull DIN1451StdEngschriftCnTextView completedExercisesTextView,
      @NonNull ProgressBar progressBar,
      @NonNull HelveticaNeueLTStdCnTextView totalExercisesTextView) {
    this.rootView = rootView;
    this.completedExercisesTextView = completedExercisesTextView;
    this.progressBar = progressBar;
    this.totalExercisesTextView = totalExercisesTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutScreenCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutScreenCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from the parent's layout params, while
    // false keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_workout_screen_counter, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutScreenCounterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this block, so the throw below reports the ID tried last. For
    // example, a missing progressBar is reported even though completedExercisesTextView was
    // already found.
    missingId: {
      id = R.id.completedExercisesTextView;
      DIN1451StdEngschriftCnTextView completedExercisesTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedExercisesTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.totalExercisesTextView;
      HelveticaNeueLTStdCnTextView totalExercisesTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalExercisesTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutWorkoutScreenCounterBinding((RelativeLayout) rootView,
          completedExercisesTextView, progressBar, totalExercisesTextView);
    }
    // The numeric ID is resolved to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
