/*
 * Wraps the exercise screen layout, whose root is a RelativeLayout, and exposes each of its six
 * included sub-layouts as its own binding object. Callers either inflate the layout through one of
 * the two inflate overloads, both of which end in bind, or pass an already-inflated view straight
 * to bind. bind looks up each child by id in a fixed order and wraps it with that child binding's
 * own bind. It builds the object only once all six children are found, and the first missing id
 * ends the search with a NullPointerException naming that resource. Every field is final and set
 * once in the private constructor, so an instance never changes after bind returns it.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class LayoutExerciseViewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot returns it so the caller can place it
   * in a window or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the six public binding fields follows the same pattern. Its own class's bind builds it
   * from the child view with the matching id.
   */
  @NonNull
  public final LayoutExerciseCompletedBinding layoutExerciseCompleted;

  @NonNull
  public final LayoutExerciseCurrentRestBinding layoutExerciseCurrentRest;

  @NonNull
  public final LayoutExerciseCurrentSetBinding layoutExerciseCurrentSet;

  @NonNull
  public final LayoutExerciseCurrentWarmupBinding layoutExerciseCurrentWarmUp;

  @NonNull
  public final LayoutExerciseIncompleteRestBinding layoutExerciseIncompleteRest;

  @NonNull
  public final LayoutExerciseIncompleteSetBinding layoutExerciseIncompleteSet;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private LayoutExerciseViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutExerciseCompletedBinding layoutExerciseCompleted,
      @NonNull LayoutExerciseCurrentRestBinding layoutExerciseCurrentRest,
      @NonNull LayoutExerciseCurrentSetBinding layoutExerciseCurrentSet,
      @NonNull LayoutExerciseCurrentWarmupBinding layoutExerciseCurrentWarmUp,
      @NonNull LayoutExerciseIncompleteRestBinding layoutExerciseIncompleteRest,
      @NonNull LayoutExerciseIncompleteSetBinding layoutExerciseIncompleteSet) {
    this.rootView = rootView;
    this.layoutExerciseCompleted = layoutExerciseCompleted;
    this.layoutExerciseCurrentRest = layoutExerciseCurrentRest;
    this.layoutExerciseCurrentSet = layoutExerciseCurrentSet;
    this.layoutExerciseCurrentWarmUp = layoutExerciseCurrentWarmUp;
    this.layoutExerciseIncompleteRest = layoutExerciseIncompleteRest;
    this.layoutExerciseIncompleteSet = layoutExerciseIncompleteSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached. The
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to inflate and attaches through addView below. With true, inflate would
    // return the parent instead of the layout's own root, and bind would search and cast the wrong
    // view. The parent is still passed so the root's layout params can come from it.
    View root = inflater.inflate(R.layout.layout_exercise_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path below, with id still holding the lookup
    // that failed. For example, if layoutExerciseCurrentSet is absent, id equals
    // R.id.layoutExerciseCurrentSet, and the two child bindings already built are dropped.
    missingId: {
      id = R.id.layoutExerciseCompleted;
      View layoutExerciseCompleted = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseCompleted == null) {
        break missingId;
      }
      // The child's bind can itself throw if the included layout lacks one of its own required
      // views. A failure can therefore come from a nested layout rather than from this one.
      LayoutExerciseCompletedBinding binding_layoutExerciseCompleted = LayoutExerciseCompletedBinding.bind(layoutExerciseCompleted);

      id = R.id.layoutExerciseCurrentRest;
      View layoutExerciseCurrentRest = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseCurrentRest == null) {
        break missingId;
      }
      LayoutExerciseCurrentRestBinding binding_layoutExerciseCurrentRest = LayoutExerciseCurrentRestBinding.bind(layoutExerciseCurrentRest);

      id = R.id.layoutExerciseCurrentSet;
      View layoutExerciseCurrentSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseCurrentSet == null) {
        break missingId;
      }
      LayoutExerciseCurrentSetBinding binding_layoutExerciseCurrentSet = LayoutExerciseCurrentSetBinding.bind(layoutExerciseCurrentSet);

      id = R.id.layoutExerciseCurrentWarmUp;
      View layoutExerciseCurrentWarmUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseCurrentWarmUp == null) {
        break missingId;
      }
      LayoutExerciseCurrentWarmupBinding binding_layoutExerciseCurrentWarmUp = LayoutExerciseCurrentWarmupBinding.bind(layoutExerciseCurrentWarmUp);

      id = R.id.layoutExerciseIncompleteRest;
      View layoutExerciseIncompleteRest = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseIncompleteRest == null) {
        break missingId;
      }
      LayoutExerciseIncompleteRestBinding binding_layoutExerciseIncompleteRest = LayoutExerciseIncompleteRestBinding.bind(layoutExerciseIncompleteRest);

      id = R.id.layoutExerciseIncompleteSet;
      View layoutExerciseIncompleteSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseIncompleteSet == null) {
        break missingId;
      }
      LayoutExerciseIncompleteSetBinding binding_layoutExerciseIncompleteSet = LayoutExerciseIncompleteSetBinding.bind(layoutExerciseIncompleteSet);

      // The cast runs only after all six children are found. It throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new LayoutExerciseViewBinding((RelativeLayout) rootView, binding_layoutExerciseCompleted,
          binding_layoutExerciseCurrentRest, binding_layoutExerciseCurrentSet,
          binding_layoutExerciseCurrentWarmUp, binding_layoutExerciseIncompleteRest,
          binding_layoutExerciseIncompleteSet);
    }
    // Converts the numeric id of the failed lookup into its resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
