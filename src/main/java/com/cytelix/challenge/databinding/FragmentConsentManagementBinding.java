/*
 * Wraps the fragment_consent_management layout so callers get its views without repeated id
 * lookups. inflate builds the view tree from the layout and hands the root to bind. bind finds six
 * child views by id and stores them, with the root, in final fields. If any id is missing, bind
 * throws instead of returning a half-filled object.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class FragmentConsentManagementBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned through getRoot; the public fields below are all
   * descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptAllAndContinueTextView;

  @NonNull
  public final ImageView closeConsentImageView;

  @NonNull
  public final TextView consentNoticeTextView;

  @NonNull
  public final RecyclerView consentRecyclerView;

  @NonNull
  public final TextView continueTextView;

  @NonNull
  public final Guideline guidelineHorizontal7;

  private FragmentConsentManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptAllAndContinueTextView, @NonNull ImageView closeConsentImageView,
      @NonNull TextView consentNoticeTextView, @NonNull RecyclerView consentRecyclerView,
      @NonNull TextView continueTextView, @NonNull Guideline guidelineHorizontal7) {
    this.rootView = rootView;
    this.acceptAllAndContinueTextView = acceptAllAndContinueTextView;
    this.closeConsentImageView = closeConsentImageView;
    this.consentNoticeTextView = consentNoticeTextView;
    this.consentRecyclerView = consentRecyclerView;
    this.continueTextView = continueTextView;
    this.guidelineHorizontal7 = guidelineHorizontal7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here. With false it returns the layout's own root rather than
    // the parent, and bind needs that root. The parent still supplies layout params for the root,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_consent_management, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call, so callers passing true must
      // also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentManagementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. Reaching
    // the return at its end is the only way to succeed.
    missingId: {
      id = R.id.acceptAllAndContinueTextView;
      TextView acceptAllAndContinueTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllAndContinueTextView == null) {
        break missingId;
      }

      id = R.id.closeConsentImageView;
      ImageView closeConsentImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeConsentImageView == null) {
        break missingId;
      }

      id = R.id.consentNoticeTextView;
      TextView consentNoticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (consentNoticeTextView == null) {
        break missingId;
      }

      id = R.id.consentRecyclerView;
      RecyclerView consentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (consentRecyclerView == null) {
        break missingId;
      }

      id = R.id.continueTextView;
      TextView continueTextView = ViewBindings.findChildViewById(rootView, id);
      if (continueTextView == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal7;
      Guideline guidelineHorizontal7 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal7 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new FragmentConsentManagementBinding((ConstraintLayout) rootView,
          acceptAllAndContinueTextView, closeConsentImageView, consentNoticeTextView,
          consentRecyclerView, continueTextView, guidelineHorizontal7);
    }
    // Example: if consentNoticeTextView is absent, the first two lookups pass and id stays at
    // R.id.consentNoticeTextView. The message then names it in package:type/entry form, and the
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
