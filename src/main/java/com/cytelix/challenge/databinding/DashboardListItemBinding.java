/*
 * Holds typed references to the children of the dashboard_list_item layout, so callers do not
 * repeat ID lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds each required child and hands them all to the private constructor, and it also accepts a
 * view inflated elsewhere. After construction nothing changes: all fields are final, and getRoot
 * returns the ConstraintLayout the children were found under.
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
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdCnTextView;
import com.cytelix.challenge.ui.percentageview.PercentageCustomView;

public final class DashboardListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to ConstraintLayout, so a
   * layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView doneDateTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final View incompleteView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView intervalsTextView;

  @NonNull
  public final PercentageCustomView percentageCustomView;

  @NonNull
  public final ImageView statusImageView;

  /**
   * Private, so an instance exists only after bind has found every view non-null.
   */
  private DashboardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HelveticaNeueLTStdCnTextView doneDateTextView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull View incompleteView,
      @NonNull HelveticaNeueLTStdCnTextView intervalsTextView,
      @NonNull PercentageCustomView percentageCustomView, @NonNull ImageView statusImageView) {
    this.rootView = rootView;
    this.doneDateTextView = doneDateTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.incompleteView = incompleteView;
    this.intervalsTextView = intervalsTextView;
    this.percentageCustomView = percentageCustomView;
    this.statusImageView = statusImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to build params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind would search the wrong view. The parent still supplies layout
    // params, and attaching happens through the explicit addView. If attachToParent is true while
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dashboard_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the ID that failed, which
    // skips the return and reaches the error path below.
    missingId: {
      id = R.id.doneDateTextView;
      HelveticaNeueLTStdCnTextView doneDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneDateTextView == null) {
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

      id = R.id.incompleteView;
      View incompleteView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteView == null) {
        break missingId;
      }

      id = R.id.intervalsTextView;
      HelveticaNeueLTStdCnTextView intervalsTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalsTextView == null) {
        break missingId;
      }

      id = R.id.percentageCustomView;
      PercentageCustomView percentageCustomView = ViewBindings.findChildViewById(rootView, id);
      if (percentageCustomView == null) {
        break missingId;
      }

      id = R.id.statusImageView;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new DashboardListItemBinding((ConstraintLayout) rootView, doneDateTextView, guideline1,
          guideline2, incompleteView, intervalsTextView, percentageCustomView, statusImageView);
    }
    // Example: if doneDateTextView and guideline1 are found but guideline2 is not, id is
    // R.id.guideline2. The message then ends with its resource name in package:id/guideline2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
