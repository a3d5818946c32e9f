/*
 * Wraps the views of the layout_exercise_incomplete_rest layout in typed, final fields: status,
 * title, value and remaining-time text views, timer, status and background images, a skip control
 * and two guidelines. Inflation happens in the two inflate overloads, which always hand the new
 * root to bind. bind resolves eleven child ids one after another inside a labeled block; the first
 * id that resolves to nothing leaves the block and becomes a NullPointerException message. The
 * root itself, which must be a ConstraintLayout, fills both rootView and
 * layoutExerciseIncompleteRest.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * Fields are final and set once by bind, so a binding always reflects the tree it was created
 * from.
 */
public final class LayoutExerciseIncompleteRestBinding implements ViewBinding {
  /**
   * Returned by getRoot; other code reaches the root through that method or
   * layoutExerciseIncompleteRest.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * This and the title view share a class, so only their ids tell them apart during lookup.
   */
  @NonNull
  public final HelveticaNeueLTStdMdCnTextView incompleteRestStatusTextView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView incompleteRestTitleTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView incompleteRestValueTextView;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutExerciseIncompleteRest;

  @NonNull
  public final HelveticaNeueLTStdCnTextView skipTextView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView timeRemindingTextView;

  /**
   * The last view looked up, so it is reported only when every other view is present.
   */
  @NonNull
  public final ImageView timerImageView;

  /**
   * bind is the only caller, and every argument it passes has passed a null check.
   */
  private LayoutExerciseIncompleteRestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2,
      @NonNull HelveticaNeueLTStdMdCnTextView incompleteRestStatusTextView,
      @NonNull HelveticaNeueLTStdMdCnTextView incompleteRestTitleTextView,
      @NonNull DIN1451StdEngschriftCnTextView incompleteRestValueTextView,
      @NonNull ConstraintLayout layoutExerciseIncompleteRest,
      @NonNull HelveticaNeueLTStdCnTextView skipTextView, @NonNull ImageView statusImageView,
      @NonNull HelveticaNeueLTStdCnTextView timeRemindingTextView,
      @NonNull ImageView timerImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.incompleteRestStatusTextView = incompleteRestStatusTextView;
    this.incompleteRestTitleTextView = incompleteRestTitleTextView;
    this.incompleteRestValueTextView = incompleteRestValueTextView;
    this.layoutExerciseIncompleteRest = layoutExerciseIncompleteRest;
    this.skipTextView = skipTextView;
    this.statusImageView = statusImageView;
    this.timeRemindingTextView = timeRemindingTextView;
    this.timerImageView = timerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseIncompleteRestBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, with no parent to supply layout params, so the caller must
    // add it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseIncompleteRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed because inflating with attach returns parent instead of the layout
    // root; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_exercise_incomplete_rest, parent, false);
    // With attachToParent true, a null parent throws on the addView call below.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, on the layout root in both cases.
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseIncompleteRestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before each lookup, so on a break it names exactly the view that failed.
    missingId: {
      id = R.id.backgroundImageView;
      // findChildViewById looks only inside rootView, and the assignment's type adds a cast that
      // throws ClassCastException when the id belongs to a view of another class.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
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

      id = R.id.incompleteRestStatusTextView;
      HelveticaNeueLTStdMdCnTextView incompleteRestStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteRestStatusTextView == null) {
        break missingId;
      }

      id = R.id.incompleteRestTitleTextView;
      // Example of the ordering rule: if this view and timeRemindingTextView are both absent, the
      // message names incompleteRestTitleTextView, because it is checked first.
      HelveticaNeueLTStdMdCnTextView incompleteRestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteRestTitleTextView == null) {
        break missingId;
      }

      id = R.id.incompleteRestValueTextView;
      DIN1451StdEngschriftCnTextView incompleteRestValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteRestValueTextView == null) {
        break missingId;
      }

      // The root is used as this field directly; a root of another class throws ClassCastException
      // here, after the first six lookups.
      ConstraintLayout layoutExerciseIncompleteRest = (ConstraintLayout) rootView;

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

      id = R.id.timerImageView;
      ImageView timerImageView = ViewBindings.findChildViewById(rootView, id);
      if (timerImageView == null) {
        break missingId;
      }

      // Only reached with all eleven views found, so the binding is always complete.
      return new LayoutExerciseIncompleteRestBinding((ConstraintLayout) rootView,
          backgroundImageView, guideline1, guideline2, incompleteRestStatusTextView,
          incompleteRestTitleTextView, incompleteRestValueTextView, layoutExerciseIncompleteRest,
          skipTextView, statusImageView, timeRemindingTextView, timerImageView);
    }
    // id was left at the failing lookup by the break; getResourceName turns it into a readable
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so neither inflate overload ever returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
