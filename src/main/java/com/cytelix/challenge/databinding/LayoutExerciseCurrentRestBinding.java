/*
 * Binds the exercise rest-period layout. inflate builds the tree from
 * R.layout.layout_exercise_current_rest and passes its root to bind. bind resolves nine child
 * views by id, among them a ProgressBar and two Guidelines, and builds the instance only when all
 * are present. The root ConstraintLayout is kept twice: privately as rootView for getRoot, and
 * publicly as layoutExerciseCurrentRest. Both hold the same object. A missing id makes bind throw
 * with that id's resource name, so no partial binding exists.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public final class LayoutExerciseCurrentRestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * The binding only holds this ProgressBar; it never sets its range or progress.
   */
  @NonNull
  public final ProgressBar currentRestTimeProgressBar;

  @NonNull
  public final HelveticaNeueLTStdCnTextView currentRestTimeRemindingTextView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView currentRestTitleTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView currentRestValueTextView;

  /**
   * Both guidelines are required by bind, so deleting either from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * Same object as the root, assigned from the cast root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout layoutExerciseCurrentRest;

  @NonNull
  public final HelveticaNeueLTStdCnTextView skipTextView;

  @NonNull
  public final ImageView statusImageView;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private LayoutExerciseCurrentRestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ProgressBar currentRestTimeProgressBar,
      @NonNull HelveticaNeueLTStdCnTextView currentRestTimeRemindingTextView,
      @NonNull HelveticaNeueLTStdMdCnTextView currentRestTitleTextView,
      @NonNull DIN1451StdEngschriftCnTextView currentRestValueTextView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout layoutExerciseCurrentRest,
      @NonNull HelveticaNeueLTStdCnTextView skipTextView, @NonNull ImageView statusImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.currentRestTimeProgressBar = currentRestTimeProgressBar;
    this.currentRestTimeRemindingTextView = currentRestTimeRemindingTextView;
    this.currentRestTitleTextView = currentRestTitleTextView;
    this.currentRestValueTextView = currentRestValueTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.layoutExerciseCurrentRest = layoutExerciseCurrentRest;
    this.skipTextView = skipTextView;
    this.statusImageView = statusImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseCurrentRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseCurrentRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself instead of the parent, which bind
    // requires. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_exercise_current_rest, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseCurrentRestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks out of this labeled block and skips the return. Lookups run in field
    // order, so only the earliest missing id is reported.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.currentRestTimeProgressBar;
      // The generic lookup casts to ProgressBar at this assignment. A view with this id of another
      // type throws ClassCastException rather than yielding null.
      ProgressBar currentRestTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (currentRestTimeProgressBar == null) {
        break missingId;
      }

      id = R.id.currentRestTimeRemindingTextView;
      HelveticaNeueLTStdCnTextView currentRestTimeRemindingTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentRestTimeRemindingTextView == null) {
        break missingId;
      }

      id = R.id.currentRestTitleTextView;
      HelveticaNeueLTStdMdCnTextView currentRestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentRestTitleTextView == null) {
        break missingId;
      }

      id = R.id.currentRestValueTextView;
      DIN1451StdEngschriftCnTextView currentRestValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentRestValueTextView == null) {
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

      // This step sets no id and needs no null check, so it never reaches the missing-id path. id
      // still holds R.id.guideline2 until the skipTextView lookup replaces it.
      ConstraintLayout layoutExerciseCurrentRest = (ConstraintLayout) rootView;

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

      // This second cast gives the same object as the one stored in layoutExerciseCurrentRest. A
      // root of another type throws ClassCastException at the first cast, before any later lookup
      // runs.
      return new LayoutExerciseCurrentRestBinding((ConstraintLayout) rootView, backgroundImageView,
          currentRestTimeProgressBar, currentRestTimeRemindingTextView, currentRestTitleTextView,
          currentRestValueTextView, guideline1, guideline2, layoutExerciseCurrentRest, skipTextView,
          statusImageView);
    }
    // If statusImageView, the last lookup, is missing, the eight views found earlier are
    // discarded, and the message names statusImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
