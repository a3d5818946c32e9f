/*
 * Holds typed references to the four required children of the dialog_fragment_promo_holiday_banner
 * layout: an image, a progress bar and two plain views. inflate inflates the layout and passes its
 * root to bind. bind finds each child by ID and builds the binding through the private constructor
 * only when all are present. getRoot returns the ConstraintLayout root, and every field is final.
 */
package com.cytelix.subscription.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.subscription.R;

public final class DialogFragmentPromoHolidayBannerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPromoHolidayBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View viewClaim;

  @NonNull
  public final View viewClose;

  /**
   * Private, so only bind creates instances, after its null checks.
   */
  private DialogFragmentPromoHolidayBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPromoHolidayBanner, @NonNull ProgressBar progressBar,
      @NonNull View viewClaim, @NonNull View viewClose) {
    this.rootView = rootView;
    this.ivPromoHolidayBanner = ivPromoHolidayBanner;
    this.progressBar = progressBar;
    this.viewClaim = viewClaim;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPromoHolidayBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPromoHolidayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, not parent. addView then attaches
    // it, and it throws NullPointerException when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_promo_holiday_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPromoHolidayBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Breaking out of this block skips the return, with id holding the ID whose lookup returned
    // null.
    missingId: {
      id = R.id.ivPromoHolidayBanner;
      ImageView ivPromoHolidayBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoHolidayBanner == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewClaim;
      View viewClaim = ViewBindings.findChildViewById(rootView, id);
      if (viewClaim == null) {
        break missingId;
      }

      id = R.id.viewClose;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new DialogFragmentPromoHolidayBannerBinding((ConstraintLayout) rootView,
          ivPromoHolidayBanner, progressBar, viewClaim, viewClose);
    }
    // Example: if ivPromoHolidayBanner and progressBar exist but viewClaim does not, id is
    // R.id.viewClaim, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
