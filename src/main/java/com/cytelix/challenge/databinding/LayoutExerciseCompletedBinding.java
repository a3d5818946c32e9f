/*
 * Binds the exercise-completed layout. inflate builds the tree from
 * R.layout.layout_exercise_completed, and bind resolves eleven child views by id, including two
 * Guidelines, before creating the instance. The root is stored twice: as the private rootView
 * returned by getRoot, and as the public layoutExerciseCompleted field. Both refer to the same
 * ConstraintLayout object. Any missing id aborts bind with an exception naming that id, so no
 * partly filled binding is ever produced.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdCnTextView;

public final class LayoutExerciseCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final View completeView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView completedTitleTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView completedValueTextView;

  @NonNull
  public final ImageView doneImageView;

  @NonNull
  public final TextView doneTextView;

  /**
   * The guidelines are looked up and required like the visible views, so removing either one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * Same object as the root, not a child: bind sets it from the cast root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutExerciseCompleted;

  @NonNull
  public final HelveticaNeueLTStdCnTextView skipTextView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView timeRemindingTextView;

  /**
   * Private, so instances are built only by bind once every lookup has passed.
   */
  private LayoutExerciseCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull View completeView,
      @NonNull HelveticaNeueLTStdMdCnTextView completedTitleTextView,
      @NonNull DIN1451StdEngschriftCnTextView completedValueTextView,
      @NonNull ImageView doneImageView, @NonNull TextView doneTextView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout layoutExerciseCompleted,
      @NonNull HelveticaNeueLTStdCnTextView skipTextView, @NonNull ImageView statusImageView,
      @NonNull HelveticaNeueLTStdCnTextView timeRemindingTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.completeView = completeView;
    this.completedTitleTextView = completedTitleTextView;
    this.completedValueTextView = completedValueTextView;
    this.doneImageView = doneImageView;
    this.doneTextView = doneTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.layoutExerciseCompleted = layoutExerciseCompleted;
    this.skipTextView = skipTextView;
    this.statusImageView = statusImageView;
    this.timeRemindingTextView = timeRemindingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than the
    // parent, which bind needs. The parent still provides layout params.
    View root = inflater.inflate(R.layout.layout_exercise_completed, parent, false);
    // Passing true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseCompletedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and the first null one breaks out of this block and skips the
    // return, which leaves id naming that view.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.completeView;
      View completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.completedTitleTextView;
      HelveticaNeueLTStdMdCnTextView completedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedTitleTextView == null) {
        break missingId;
      }

      id = R.id.completedValueTextView;
      DIN1451StdEngschriftCnTextView completedValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedValueTextView == null) {
        break missingId;
      }

      id = R.id.doneImageView;
      ImageView doneImageView = ViewBindings.findChildViewById(rootView, id);
      if (doneImageView == null) {
        break missingId;
      }

      id = R.id.doneTextView;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // This step sets no id and has no null check, so it can never take the missing-id path. id
      // still holds R.id.guideline2 here until the next lookup overwrites it. A root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout layoutExerciseCompleted = (ConstraintLayout) rootView;

      id = R.id.skipTextView;
      HelveticaNeueLTStdCnTextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.statusImageView;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeRemindingTextView;
      HelveticaNeueLTStdCnTextView timeRemindingTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRemindingTextView == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts give the same object, so getRoot() and
      // layoutExerciseCompleted are identical.
      return new LayoutExerciseCompletedBinding((ConstraintLayout) rootView, backgroundImageView,
          completeView, completedTitleTextView, completedValueTextView, doneImageView, doneTextView,
          guideline1, guideline2, layoutExerciseCompleted, skipTextView, statusImageView,
          timeRemindingTextView);
    }
    // If timeRemindingTextView, the last lookup, is the one missing, all ten earlier views are
    // found and then discarded, and the message names timeRemindingTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
