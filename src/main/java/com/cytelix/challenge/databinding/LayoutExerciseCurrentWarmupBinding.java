/*
 * Maps the views of the layout_exercise_current_warmup layout to typed final fields, including a
 * ProgressBar beside the title, value and remaining-time text views. Creation always ends in bind,
 * which either inflate overload reaches after inflating that layout. bind checks each required
 * child in a fixed order, stops at the first absent one, and throws with that view's resource
 * name. If all are found, it builds the binding in one call. The ConstraintLayout root is
 * reachable through getRoot and as layoutExerciseCurrentWarmUp.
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

/**
 * Final, with a private constructor, so bind's checks are the only way an instance comes into
 * being.
 */
public final class LayoutExerciseCurrentWarmupBinding implements ViewBinding {
  /**
   * The inflated tree's root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * Required like the text views: a layout without this ProgressBar id cannot be bound at all.
   */
  @NonNull
  public final ProgressBar currentWarmUpTimeProgressBar;

  @NonNull
  public final HelveticaNeueLTStdCnTextView currentWarmUpTimeRemindingTextView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView currentWarmUpTitleTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView currentWarmUpValueTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * Holds the same ConstraintLayout as rootView under a name of its own.
   */
  @NonNull
  public final ConstraintLayout layoutExerciseCurrentWarmUp;

  @NonNull
  public final HelveticaNeueLTStdCnTextView skipTextView;

  @NonNull
  public final ImageView statusImageView;

  /**
   * Receives already-verified views from bind and only stores them.
   */
  private LayoutExerciseCurrentWarmupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView,
      @NonNull ProgressBar currentWarmUpTimeProgressBar,
      @NonNull HelveticaNeueLTStdCnTextView currentWarmUpTimeRemindingTextView,
      @NonNull HelveticaNeueLTStdMdCnTextView currentWarmUpTitleTextView,
      @NonNull DIN1451StdEngschriftCnTextView currentWarmUpValueTextView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout layoutExerciseCurrentWarmUp,
      @NonNull HelveticaNeueLTStdCnTextView skipTextView, @NonNull ImageView statusImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.currentWarmUpTimeProgressBar = currentWarmUpTimeProgressBar;
    this.currentWarmUpTimeRemindingTextView = currentWarmUpTimeRemindingTextView;
    this.currentWarmUpTitleTextView = currentWarmUpTitleTextView;
    this.currentWarmUpValueTextView = currentWarmUpValueTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.layoutExerciseCurrentWarmUp = layoutExerciseCurrentWarmUp;
    this.skipTextView = skipTextView;
    this.statusImageView = statusImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseCurrentWarmupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller receives a detached
    // root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseCurrentWarmupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return parent
    // rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.layout_exercise_current_warmup, parent, false);
    // A true flag with a null parent throws when addView is called on it, so the flag requires a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseCurrentWarmupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the view it was looking for.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.currentWarmUpTimeProgressBar;
      // The lookup searches below rootView only, and the declared type forces a cast, so a
      // matching id on a different kind of view throws ClassCastException.
      ProgressBar currentWarmUpTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (currentWarmUpTimeProgressBar == null) {
        break missingId;
      }

      id = R.id.currentWarmUpTimeRemindingTextView;
      HelveticaNeueLTStdCnTextView currentWarmUpTimeRemindingTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentWarmUpTimeRemindingTextView == null) {
        break missingId;
      }

      id = R.id.currentWarmUpTitleTextView;
      HelveticaNeueLTStdMdCnTextView currentWarmUpTitleTextView = ViewBindings.findChildViewById(rootView, id);
      // Lookup order sets which view is reported: with both this view and guideline2 absent, the
      // message names currentWarmUpTitleTextView, since it is checked first.
      if (currentWarmUpTitleTextView == null) {
        break missingId;
      }

      id = R.id.currentWarmUpValueTextView;
      DIN1451StdEngschriftCnTextView currentWarmUpValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentWarmUpValueTextView == null) {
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

      // No lookup is needed because the root is this view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout layoutExerciseCurrentWarmUp = (ConstraintLayout) rootView;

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

      // Only reached after all nine lookups succeed, so the constructor never sees null.
      return new LayoutExerciseCurrentWarmupBinding((ConstraintLayout) rootView, backgroundImageView,
          currentWarmUpTimeProgressBar, currentWarmUpTimeRemindingTextView,
          currentWarmUpTitleTextView, currentWarmUpValueTextView, guideline1, guideline2,
          layoutExerciseCurrentWarmUp, skipTextView, statusImageView);
    }
    // id holds the id of the view that broke out of the block, and getResourceName gives its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces the missing view immediately at bind time instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
