/*
 * Provides typed, final references to the views of the layout_exercise_incomplete_set layout:
 * status, title, value and remaining-time text, background and status images, a skip control and
 * two guidelines. Either inflate overload inflates that layout and calls bind with its root. bind
 * checks each required child in turn and throws a NullPointerException naming the first one
 * missing; otherwise it passes them all to the private constructor. The ConstraintLayout root is
 * reachable through getRoot and again through layoutExerciseIncompleteSet.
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
 * Because construction goes only through bind, no field can be null in a returned instance.
 */
public final class LayoutExerciseIncompleteSetBinding implements ViewBinding {
  /**
   * Private storage for the root, handed out by getRoot.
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
   * Shares its view class with the title view below, so a swapped id would not be caught by the
   * cast.
   */
  @NonNull
  public final HelveticaNeueLTStdMdCnTextView incompleteSetStatusTextView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView incompleteSetTitleTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView incompleteSetValueTextView;

  /**
   * Identical to rootView; it exists so the root is also reachable as a named field.
   */
  @NonNull
  public final ConstraintLayout layoutExerciseIncompleteSet;

  @NonNull
  public final HelveticaNeueLTStdCnTextView skipTextView;

  @NonNull
  public final ImageView statusImageView;

  /**
   * The final required lookup, reported as missing only when all earlier views exist.
   */
  @NonNull
  public final HelveticaNeueLTStdCnTextView timeRemindingTextView;

  /**
   * Stores whatever bind verified; it performs no checks itself.
   */
  private LayoutExerciseIncompleteSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2,
      @NonNull HelveticaNeueLTStdMdCnTextView incompleteSetStatusTextView,
      @NonNull HelveticaNeueLTStdMdCnTextView incompleteSetTitleTextView,
      @NonNull DIN1451StdEngschriftCnTextView incompleteSetValueTextView,
      @NonNull ConstraintLayout layoutExerciseIncompleteSet,
      @NonNull HelveticaNeueLTStdCnTextView skipTextView, @NonNull ImageView statusImageView,
      @NonNull HelveticaNeueLTStdCnTextView timeRemindingTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.incompleteSetStatusTextView = incompleteSetStatusTextView;
    this.incompleteSetTitleTextView = incompleteSetTitleTextView;
    this.incompleteSetValueTextView = incompleteSetValueTextView;
    this.layoutExerciseIncompleteSet = layoutExerciseIncompleteSet;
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
  public static LayoutExerciseIncompleteSetBinding inflate(@NonNull LayoutInflater inflater) {
    // The result's root is detached, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseIncompleteSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the returned view is this layout's root and not the parent, which
    // still provides the root's layout params.
    View root = inflater.inflate(R.layout.layout_exercise_incomplete_set, parent, false);
    // Calling with attachToParent true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path serves both the attached and the detached case.
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseIncompleteSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids such as skipTextView and statusImageView also appear in the other exercise layouts, but
    // each lookup searches only below this rootView, so they cannot resolve to another layout's
    // views.
    missingId: {
      id = R.id.backgroundImageView;
      // A found view is cast to the variable's type, so a view with this id but a different class
      // throws ClassCastException rather than the missing-view error.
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

      id = R.id.incompleteSetStatusTextView;
      HelveticaNeueLTStdMdCnTextView incompleteSetStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSetStatusTextView == null) {
        break missingId;
      }

      id = R.id.incompleteSetTitleTextView;
      // Order decides the report: with this view and statusImageView both absent, the message
      // names incompleteSetTitleTextView.
      HelveticaNeueLTStdMdCnTextView incompleteSetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSetTitleTextView == null) {
        break missingId;
      }

      id = R.id.incompleteSetValueTextView;
      DIN1451StdEngschriftCnTextView incompleteSetValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSetValueTextView == null) {
        break missingId;
      }

      // Needs no id: the root is the ConstraintLayout, and a root of another class throws
      // ClassCastException at this cast.
      ConstraintLayout layoutExerciseIncompleteSet = (ConstraintLayout) rootView;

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

      // Reached only when all ten lookups have returned views.
      return new LayoutExerciseIncompleteSetBinding((ConstraintLayout) rootView, backgroundImageView,
          guideline1, guideline2, incompleteSetStatusTextView, incompleteSetTitleTextView,
          incompleteSetValueTextView, layoutExerciseIncompleteSet, skipTextView, statusImageView,
          timeRemindingTextView);
    }
    // On a break, id still names the view whose lookup failed, and getResourceName expands it into
    // the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers get a complete binding or an exception, never fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
