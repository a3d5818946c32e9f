/*
 * Holds typed references to the eight required children of the
 * dialog_fragment_subscription_confirmation_sharing layout: a button, three images, a LinearLayout
 * and three text views. Either inflate overload inflates the layout and sends its root through
 * bind. bind resolves each child by ID in a fixed order and then calls the private constructor.
 * All fields are final, so a binding stays tied to the single view tree it was built from.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class DialogFragmentSubscriptionConfirmationSharingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so this type must match the
   * layout's root element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDialogImage;

  @NonNull
  public final ImageView ivDialogImageWide;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView tvDialogSecondSubtitle;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private: only bind calls this, after all eight lookups have succeeded.
   */
  private DialogFragmentSubscriptionConfirmationSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ImageView ivClose, @NonNull ImageView ivDialogImage,
      @NonNull ImageView ivDialogImageWide, @NonNull LinearLayout layoutTop,
      @NonNull TextView tvDialogSecondSubtitle, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.ivDialogImage = ivDialogImage;
    this.ivDialogImageWide = ivDialogImageWide;
    this.layoutTop = layoutTop;
    this.tvDialogSecondSubtitle = tvDialogSecondSubtitle;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSubscriptionConfirmationSharingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into params and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSubscriptionConfirmationSharingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent, so attaching is done separately by
    // addView. A true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_fragment_subscription_confirmation_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSubscriptionConfirmationSharingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Each null lookup jumps past the return with id naming the failed view. Only the first
    // missing view is reported, even when several are absent.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDialogImage;
      ImageView ivDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogImage == null) {
        break missingId;
      }

      id = R.id.ivDialogImageWide;
      ImageView ivDialogImageWide = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogImageWide == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvDialogSecondSubtitle;
      TextView tvDialogSecondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSecondSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDialogSubtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Only reached when every one of the eight lookups succeeded.
      return new DialogFragmentSubscriptionConfirmationSharingBinding((ConstraintLayout) rootView,
          btnContinue, ivClose, ivDialogImage, ivDialogImageWide, layoutTop, tvDialogSecondSubtitle,
          tvDialogSubtitle, tvDialogTitle);
    }
    // Example: with btnContinue, ivClose and ivDialogImage present but ivDialogImageWide absent,
    // id is R.id.ivDialogImageWide, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
