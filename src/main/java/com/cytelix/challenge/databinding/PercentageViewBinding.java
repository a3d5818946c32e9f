/*
 * Wraps the percentage_view layout and exposes its views as final fields. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up the banner and the two text views by id
 * and stops at the first one that is absent; otherwise it calls the private constructor, so a
 * returned binding never holds a null view. bind casts the root to LinearLayout, so the layout's
 * root must be one.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdCnTextView;

public final class PercentageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView banner;

  /**
   * Points at the root view itself rather than at a child found by id. It is the same object
   * getRoot returns, and bind never reports it missing.
   */
  @NonNull
  public final LinearLayout percentageLinearLayout;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView percentageNameTextView;

  @NonNull
  public final DIN1451StdEngschriftCnTextView percentageTextView;

  private PercentageViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView banner,
      @NonNull LinearLayout percentageLinearLayout,
      @NonNull HelveticaNeueLTStdMdCnTextView percentageNameTextView,
      @NonNull DIN1451StdEngschriftCnTextView percentageTextView) {
    this.rootView = rootView;
    this.banner = banner;
    this.percentageLinearLayout = percentageLinearLayout;
    this.percentageNameTextView = percentageNameTextView;
    this.percentageTextView = percentageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PercentageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PercentageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; adding happens below only on request. A null parent is fine unless
    // attachToParent is true, because parent is then dereferenced.
    View root = inflater.inflate(R.layout.percentage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PercentageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      LinearLayout percentageLinearLayout = (LinearLayout) rootView;

      id = R.id.percentageNameTextView;
      HelveticaNeueLTStdMdCnTextView percentageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentageNameTextView == null) {
        break missingId;
      }

      id = R.id.percentageTextView;
      DIN1451StdEngschriftCnTextView percentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentageTextView == null) {
        break missingId;
      }

      return new PercentageViewBinding((LinearLayout) rootView, banner, percentageLinearLayout,
          percentageNameTextView, percentageTextView);
    }
    // Example: if percentageTextView is absent, id still holds R.id.percentageTextView, so
    // getResourceName gives its full name in package:id/percentageTextView form and the message
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
