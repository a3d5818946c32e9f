/*
 * Binds the fragment_my_awards layout, whose root is a ConstraintLayout, to typed fields: three
 * Guidelines, a header ImageView and title, a RecyclerView and two DIN1451StdEngschriftCnTextView
 * fields. Instances come from inflate, which inflates the layout and passes its root to bind, or
 * from calling bind on an inflated root. bind resolves each view in a fixed order and builds the
 * instance only when all eight are present. The fields are final and set once in the private
 * constructor, so a binding never holds a null view.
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
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class FragmentMyAwardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final Guideline guidelineHorizontal3;

  @NonNull
  public final Guideline guidelineVertical90;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView headerTitleTextView;

  @NonNull
  public final RecyclerView myAwardsRecyclerView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView totalPerformedCounterTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView totalPerformedTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMyAwardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHorizontal12, @NonNull Guideline guidelineHorizontal3,
      @NonNull Guideline guidelineVertical90, @NonNull ImageView headerImageView,
      @NonNull HelveticaNeueLTStdRomanTextView headerTitleTextView,
      @NonNull RecyclerView myAwardsRecyclerView,
      @NonNull DIN1451StdEngschriftCnTextView totalPerformedCounterTextView,
      @NonNull DIN1451StdEngschriftCnTextView totalPerformedTextView) {
    this.rootView = rootView;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.guidelineHorizontal3 = guidelineHorizontal3;
    this.guidelineVertical90 = guidelineVertical90;
    this.headerImageView = headerImageView;
    this.headerTitleTextView = headerTitleTextView;
    this.myAwardsRecyclerView = myAwardsRecyclerView;
    this.totalPerformedCounterTextView = totalPerformedCounterTextView;
    this.totalPerformedTextView = totalPerformedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAwardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment, so no parent layout params
    // are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAwardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_awards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAwardsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the first view that was not found.
    int id;
    missingId: {
      // Each lookup stores its id first, then searches rootView, and a null result breaks out.
      // Example: if both horizontal guidelines are found but guidelineVertical90 is missing, id is
      // R.id.guidelineVertical90 at the break and only that view is reported.
      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal3;
      Guideline guidelineHorizontal3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal3 == null) {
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

      id = R.id.headerTitleTextView;
      HelveticaNeueLTStdRomanTextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.myAwardsRecyclerView;
      RecyclerView myAwardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myAwardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.totalPerformedCounterTextView;
      DIN1451StdEngschriftCnTextView totalPerformedCounterTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPerformedCounterTextView == null) {
        break missingId;
      }

      id = R.id.totalPerformedTextView;
      DIN1451StdEngschriftCnTextView totalPerformedTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPerformedTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new FragmentMyAwardsBinding((ConstraintLayout) rootView, guidelineHorizontal12,
          guidelineHorizontal3, guidelineVertical90, headerImageView, headerTitleTextView,
          myAwardsRecyclerView, totalPerformedCounterTextView, totalPerformedTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, for
    // example com.cytelix.challenge:id/guidelineVertical90.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
