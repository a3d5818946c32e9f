/*
 * Binds the legal disclaimer dialog layout: a ConstraintLayout root holding title, content, app
 * version and privacy policy text views and an OK button. inflate builds the tree and passes it to
 * bind. bind checks five child ids in turn and throws a NullPointerException naming the first one
 * absent. Otherwise it returns a binding whose fields all point into the given view tree, with the
 * root exposed twice.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class LayoutLegalDisclaimerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final TextView contentTextView;

  /**
   * Never looked up by id. bind fills it with the root view itself, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout layoutLegalDisclaimer;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView privacyPolicyTextView;

  @NonNull
  public final TextView titleTextView;

  private LayoutLegalDisclaimerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionTextView, @NonNull TextView contentTextView,
      @NonNull ConstraintLayout layoutLegalDisclaimer, @NonNull Button okButton,
      @NonNull TextView privacyPolicyTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appVersionTextView = appVersionTextView;
    this.contentTextView = contentTextView;
    this.layoutLegalDisclaimer = layoutLegalDisclaimer;
    this.okButton = okButton;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLegalDisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLegalDisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below, so bind always gets the dialog's root and never the
    // parent.
    View root = inflater.inflate(R.layout.layout_legal_disclaimer_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLegalDisclaimerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and reports the id most recently assigned.
    missingId: {
      id = R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // No lookup happens here, so id is left at R.id.contentTextView. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before okButton is searched.
      ConstraintLayout layoutLegalDisclaimer = (ConstraintLayout) rootView;

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextView;
      TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, which gives the same object as
      // layoutLegalDisclaimer.
      return new LayoutLegalDisclaimerDialogBinding((ConstraintLayout) rootView, appVersionTextView,
          contentTextView, layoutLegalDisclaimer, okButton, privacyPolicyTextView, titleTextView);
    }
    // Turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
