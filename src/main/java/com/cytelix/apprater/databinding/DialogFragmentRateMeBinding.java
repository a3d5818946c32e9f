/*
 * Binds the rate-me dialog's layout to typed fields: the root frame, two text buttons, four
 * images, three outlined texts and one more text. inflate builds the view tree unattached and
 * optionally adds it to the parent. It then hands the tree to bind, which looks up each child by
 * ID and calls the private constructor only after all lookups succeed. A caller therefore gets
 * either a full binding or a NullPointerException.
 */
package com.cytelix.apprater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.apprater.R;
import com.cytelix.rateme.dialog.OutlinedTextView;

/**
 * Binding for R.layout.dialog_fragment_rate_me. bind checks every child reference, so none is
 * null once an instance exists.
 */
public final class DialogFragmentRateMeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to FrameLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final ImageView ivRateBackground;

  @NonNull
  public final ImageView ivRateClose;

  @NonNull
  public final ImageView ivRateImageNormal;

  @NonNull
  public final ImageView ivRateImageWide;

  /**
   * Views under these three IDs must be OutlinedTextView; a view of another class fails with
   * ClassCastException when bound.
   */
  @NonNull
  public final OutlinedTextView tvRateDescription;

  @NonNull
  public final OutlinedTextView tvRateSubtitle;

  @NonNull
  public final OutlinedTextView tvRateTitle;

  @NonNull
  public final TextView tvTakes2Seconds;

  /**
   * Private: only bind creates instances.
   */
  private DialogFragmentRateMeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFeedback,
      @NonNull TextView btnRate, @NonNull ImageView ivRateBackground,
      @NonNull ImageView ivRateClose, @NonNull ImageView ivRateImageNormal,
      @NonNull ImageView ivRateImageWide, @NonNull OutlinedTextView tvRateDescription,
      @NonNull OutlinedTextView tvRateSubtitle, @NonNull OutlinedTextView tvRateTitle,
      @NonNull TextView tvTakes2Seconds) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnRate = btnRate;
    this.ivRateBackground = ivRateBackground;
    this.ivRateClose = ivRateClose;
    this.ivRateImageNormal = ivRateImageNormal;
    this.ivRateImageWide = ivRateImageWide;
    this.tvRateDescription = tvRateDescription;
    this.tvRateSubtitle = tvRateSubtitle;
    this.tvRateTitle = tvRateTitle;
    this.tvTakes2Seconds = tvTakes2Seconds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRateMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRateMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the root view itself is returned rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_rate_me, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRateMeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // A break leaves this labeled block and skips the return, with id still holding the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.btnFeedback;
      // findChildViewById searches the views under the root, not the root itself.
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnRate;
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.ivRateBackground;
      ImageView ivRateBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRateBackground == null) {
        break missingId;
      }

      id = R.id.ivRateClose;
      ImageView ivRateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRateClose == null) {
        break missingId;
      }

      id = R.id.ivRateImageNormal;
      ImageView ivRateImageNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivRateImageNormal == null) {
        break missingId;
      }

      id = R.id.ivRateImageWide;
      ImageView ivRateImageWide = ViewBindings.findChildViewById(rootView, id);
      if (ivRateImageWide == null) {
        break missingId;
      }

      id = R.id.tvRateDescription;
      OutlinedTextView tvRateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRateDescription == null) {
        break missingId;
      }

      id = R.id.tvRateSubtitle;
      OutlinedTextView tvRateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRateTitle;
      OutlinedTextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTitle == null) {
        break missingId;
      }

      id = R.id.tvTakes2Seconds;
      TextView tvTakes2Seconds = ViewBindings.findChildViewById(rootView, id);
      if (tvTakes2Seconds == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new DialogFragmentRateMeBinding((FrameLayout) rootView, btnFeedback, btnRate,
          ivRateBackground, ivRateClose, ivRateImageNormal, ivRateImageWide, tvRateDescription,
          tvRateSubtitle, tvRateTitle, tvTakes2Seconds);
    }
    // getResourceName turns the int ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
