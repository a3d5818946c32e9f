/*
 * Holds direct references to the twelve child views of the fragment_dashboard layout plus its
 * root. The static inflate methods create the view tree, and every path ends in bind. bind fetches
 * each child by id in a fixed order and builds the object only when all of them exist. Callers
 * fill the text views, image views and recycler view through the public fields and add getRoot's
 * view to the screen.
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
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdCnTextView;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list area; an adapter and layout manager, if any, have to be attached by the caller
   * through this field.
   */
  @NonNull
  public final RecyclerView dashboardRecyclerView;

  @NonNull
  public final ImageView footerImageView;

  /**
   * Guidelines are bound like any other view, so removing one from the layout also makes bind
   * fail.
   */
  @NonNull
  public final Guideline guidelineHorizontal24;

  @NonNull
  public final Guideline guidelineVertical10;

  @NonNull
  public final ImageView headerImageView;

  /**
   * Declared as a custom text view class, so the layout element with this id must be that class or
   * a subclass of it.
   */
  @NonNull
  public final DIN1451StdEngschriftCnTextView nameNumberTextView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView nameTextView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView partOfTextView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView pushupsPerformedTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView pushupsPerformedValueTextView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView totalPushupsPerformedTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView totalPushupsPerformedValueTextView;

  /**
   * Takes exactly the references bind has already checked for null; the argument order must match
   * the call in bind.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dashboardRecyclerView, @NonNull ImageView footerImageView,
      @NonNull Guideline guidelineHorizontal24, @NonNull Guideline guidelineVertical10,
      @NonNull ImageView headerImageView, @NonNull DIN1451StdEngschriftCnTextView nameNumberTextView,
      @NonNull HelveticaNeueLTStdCnTextView nameTextView,
      @NonNull HelveticaNeueLTStdCnTextView partOfTextView,
      @NonNull HelveticaNeueLTStdCnTextView pushupsPerformedTextView,
      @NonNull DIN1451StdEngschriftCnTextView pushupsPerformedValueTextView,
      @NonNull HelveticaNeueLTStdCnTextView totalPushupsPerformedTextView,
      @NonNull DIN1451StdEngschriftCnTextView totalPushupsPerformedValueTextView) {
    this.rootView = rootView;
    this.dashboardRecyclerView = dashboardRecyclerView;
    this.footerImageView = footerImageView;
    this.guidelineHorizontal24 = guidelineHorizontal24;
    this.guidelineVertical10 = guidelineVertical10;
    this.headerImageView = headerImageView;
    this.nameNumberTextView = nameNumberTextView;
    this.nameTextView = nameTextView;
    this.partOfTextView = partOfTextView;
    this.pushupsPerformedTextView = pushupsPerformedTextView;
    this.pushupsPerformedValueTextView = pushupsPerformedValueTextView;
    this.totalPushupsPerformedTextView = totalPushupsPerformedTextView;
    this.totalPushupsPerformedValueTextView = totalPushupsPerformedValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the returned root has no container
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself rather than the parent.
    // Attachment, when asked for, happens on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break below jumps past the return to the error path, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.dashboardRecyclerView;
      RecyclerView dashboardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.footerImageView;
      ImageView footerImageView = ViewBindings.findChildViewById(rootView, id);
      if (footerImageView == null) {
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

      id = R.id.headerImageView;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.nameNumberTextView;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at this assignment rather than returning null.
      DIN1451StdEngschriftCnTextView nameNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameNumberTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      HelveticaNeueLTStdCnTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.partOfTextView;
      HelveticaNeueLTStdCnTextView partOfTextView = ViewBindings.findChildViewById(rootView, id);
      if (partOfTextView == null) {
        break missingId;
      }

      id = R.id.pushupsPerformedTextView;
      HelveticaNeueLTStdCnTextView pushupsPerformedTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushupsPerformedTextView == null) {
        break missingId;
      }

      id = R.id.pushupsPerformedValueTextView;
      DIN1451StdEngschriftCnTextView pushupsPerformedValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushupsPerformedValueTextView == null) {
        break missingId;
      }

      id = R.id.totalPushupsPerformedTextView;
      HelveticaNeueLTStdCnTextView totalPushupsPerformedTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPushupsPerformedTextView == null) {
        break missingId;
      }

      id = R.id.totalPushupsPerformedValueTextView;
      DIN1451StdEngschriftCnTextView totalPushupsPerformedValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPushupsPerformedValueTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, dashboardRecyclerView,
          footerImageView, guidelineHorizontal24, guidelineVertical10, headerImageView,
          nameNumberTextView, nameTextView, partOfTextView, pushupsPerformedTextView,
          pushupsPerformedValueTextView, totalPushupsPerformedTextView,
          totalPushupsPerformedValueTextView);
    }
    // Example: if only totalPushupsPerformedValueTextView is absent, the first eleven lookups pass
    // and the twelfth breaks out. id then holds that last id, so the message names it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
