/*
 * Binds the fragment_workout layout, whose root is a ConstraintLayout, to eleven views: a nested
 * binding for an included counter layout, two DIN1451StdEngschriftCnButton buttons, five
 * Guidelines, a header ImageView, a title text view and a RecyclerView. Callers either use
 * inflate, which inflates the layout and hands the root to bind, or call bind on an existing root.
 * bind looks up the views in declaration order and binds the included layout through
 * LayoutWorkoutScreenCounterBinding.bind. It throws a NullPointerException naming the first id not
 * found, so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnButton;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class FragmentWorkoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a binding over the included layout's views rather than a view itself; its root is the
   * view found under R.id.completedExerciseCounter.
   */
  @NonNull
  public final LayoutWorkoutScreenCounterBinding completedExerciseCounter;

  @NonNull
  public final DIN1451StdEngschriftCnButton doneButton;

  @NonNull
  public final DIN1451StdEngschriftCnButton endButton;

  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final Guideline guidelineHorizontal24;

  @NonNull
  public final Guideline guidelineVertical10;

  @NonNull
  public final Guideline guidelineVertical50;

  @NonNull
  public final Guideline guidelineVertical90;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView titleTextView;

  @NonNull
  public final RecyclerView workoutRecyclerView;

  /**
   * Private, because bind is the only caller; it passes arguments it has already null-checked, in
   * the same order as the fields.
   */
  private FragmentWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutWorkoutScreenCounterBinding completedExerciseCounter,
      @NonNull DIN1451StdEngschriftCnButton doneButton,
      @NonNull DIN1451StdEngschriftCnButton endButton, @NonNull Guideline guidelineHorizontal12,
      @NonNull Guideline guidelineHorizontal24, @NonNull Guideline guidelineVertical10,
      @NonNull Guideline guidelineVertical50, @NonNull Guideline guidelineVertical90,
      @NonNull ImageView headerImageView,
      @NonNull HelveticaNeueLTStdRomanTextView titleTextView,
      @NonNull RecyclerView workoutRecyclerView) {
    this.rootView = rootView;
    this.completedExerciseCounter = completedExerciseCounter;
    this.doneButton = doneButton;
    this.endButton = endButton;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.guidelineHorizontal24 = guidelineHorizontal24;
    this.guidelineVertical10 = guidelineVertical10;
    this.guidelineVertical50 = guidelineVertical50;
    this.guidelineVertical90 = guidelineVertical90;
    this.headerImageView = headerImageView;
    this.titleTextView = titleTextView;
    this.workoutRecyclerView = workoutRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params,
    // and the explicit addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that its last value survives the break and names the
    // missing view.
    int id;
    missingId: {
      id = R.id.completedExerciseCounter;
      // The include's root is found first, and only then is the nested bind applied to it.
      // Anything that bind throws leaves this method directly.
      View completedExerciseCounter = ViewBindings.findChildViewById(rootView, id);
      if (completedExerciseCounter == null) {
        break missingId;
      }
      LayoutWorkoutScreenCounterBinding binding_completedExerciseCounter = LayoutWorkoutScreenCounterBinding.bind(completedExerciseCounter);

      id = R.id.doneButton;
      DIN1451StdEngschriftCnButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.endButton;
      DIN1451StdEngschriftCnButton endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      // The five guideline lookups run in this order. If, for example, guidelineHorizontal24 and
      // guidelineVertical50 were both absent, only R.id.guidelineHorizontal24 would be reported.
      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal24;
      Guideline guidelineHorizontal24 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal24 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical10;
      Guideline guidelineVertical10 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical10 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical50;
      Guideline guidelineVertical50 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical50 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical90;
      Guideline guidelineVertical90 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical90 == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      HelveticaNeueLTStdRomanTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.workoutRecyclerView;
      RecyclerView workoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workoutRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentWorkoutBinding((ConstraintLayout) rootView, binding_completedExerciseCounter,
          doneButton, endButton, guidelineHorizontal12, guidelineHorizontal24, guidelineVertical10,
          guidelineVertical50, guidelineVertical90, headerImageView, titleTextView,
          workoutRecyclerView);
    }
    // getResourceName maps the numeric id to a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
