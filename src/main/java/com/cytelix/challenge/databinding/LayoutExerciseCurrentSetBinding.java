/*
 * Gives typed, final references to the views of the layout_exercise_current_set layout. Either
 * inflate overload builds the view tree from that layout and passes its root to bind. bind looks
 * up each required child by id, throws a NullPointerException naming the first one it cannot find,
 * and otherwise hands every view to the private constructor. The root must itself be a
 * ConstraintLayout, and it is exposed twice: through getRoot and as layoutExerciseCurrentSet.
 * Views are found once, so a binding stays tied to the tree it was built from.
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
 * Instances come only from bind, so every field below was checked to be non-null when the binding
 * was made.
 */
public final class LayoutExerciseCurrentSetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView currentSetDoneTextView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView currentSetTitleTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView currentSetValueTextView;

  /**
   * Both guidelines are looked up and required like any other child, although they only position
   * other views.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutExerciseCurrentSet;

  @NonNull
  public final HelveticaNeueLTStdCnTextView skipTextView;

  @NonNull
  public final ImageView statusImageView;

  /**
   * bind is the only caller, and it passes only views it has already found.
   */
  private LayoutExerciseCurrentSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView,
      @NonNull DIN1451StdEngschriftCnTextView currentSetDoneTextView,
      @NonNull HelveticaNeueLTStdMdCnTextView currentSetTitleTextView,
      @NonNull DIN1451StdEngschriftCnTextView currentSetValueTextView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout layoutExerciseCurrentSet,
      @NonNull HelveticaNeueLTStdCnTextView skipTextView, @NonNull ImageView statusImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.currentSetDoneTextView = currentSetDoneTextView;
    this.currentSetTitleTextView = currentSetTitleTextView;
    this.currentSetValueTextView = currentSetValueTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.layoutExerciseCurrentSet = layoutExerciseCurrentSet;
    this.skipTextView = skipTextView;
    this.statusImageView = statusImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseCurrentSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without parent layout params, and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseCurrentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, while a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_exercise_current_set, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the binding is the same whether or not the root was
    // attached.
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseCurrentSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order, so only the first absent view is reported: if both skipTextView
    // and statusImageView are absent, the message names skipTextView.
    missingId: {
      id = R.id.backgroundImageView;
      // The search stays inside rootView, and the result is cast to the declared type, so a view
      // with this id but another class fails with a ClassCastException.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.currentSetDoneTextView;
      DIN1451StdEngschriftCnTextView currentSetDoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentSetDoneTextView == null) {
        break missingId;
      }

      id = R.id.currentSetTitleTextView;
      HelveticaNeueLTStdMdCnTextView currentSetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentSetTitleTextView == null) {
        break missingId;
      }

      id = R.id.currentSetValueTextView;
      DIN1451StdEngschriftCnTextView currentSetValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentSetValueTextView == null) {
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

      // A root of another class fails here with a ClassCastException, but only after the earlier
      // lookups have passed.
      ConstraintLayout layoutExerciseCurrentSet = (ConstraintLayout) rootView;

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

      // Reached only when every lookup succeeded; rootView fills both the private root and
      // layoutExerciseCurrentSet.
      return new LayoutExerciseCurrentSetBinding((ConstraintLayout) rootView, backgroundImageView,
          currentSetDoneTextView, currentSetTitleTextView, currentSetValueTextView, guideline1,
          guideline2, layoutExerciseCurrentSet, skipTextView, statusImageView);
    }
    // Reached only through a break, so id still holds the id that was not found, and
    // getResourceName expands it to its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads return a complete
    // binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
