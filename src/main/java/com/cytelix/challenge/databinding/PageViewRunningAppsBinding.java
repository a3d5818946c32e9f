/*
 * Holds typed references to the nine required views of the page_view_running_apps layout under its
 * ConstraintLayout root. The inflate overloads inflate the layout without attaching during
 * inflation, optionally add it to a parent, and pass the root to bind. bind finds each child by id
 * in field order. It throws a NullPointerException naming the first one absent, otherwise it
 * returns an instance whose fields never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cytelix.challenge.R;

/**
 * Fields are final and set only by the private constructor, which only bind calls.
 */
public final class PageViewRunningAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Typed as Material's ShapeableImageView, so callers can use its shape and stroke API without
   * casting; the same holds for the three fields that follow.
   */
  @NonNull
  public final ShapeableImageView ivC10k;

  @NonNull
  public final ShapeableImageView ivC13k;

  @NonNull
  public final ShapeableImageView ivC25k;

  @NonNull
  public final ShapeableImageView ivC26k;

  @NonNull
  public final ImageView ivScreen1;

  @NonNull
  public final ImageView ivScreen2;

  @NonNull
  public final TextView tvTitle;

  private PageViewRunningAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterVertical, @NonNull ImageView ivBackground,
      @NonNull ShapeableImageView ivC10k, @NonNull ShapeableImageView ivC13k,
      @NonNull ShapeableImageView ivC25k, @NonNull ShapeableImageView ivC26k,
      @NonNull ImageView ivScreen1, @NonNull ImageView ivScreen2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.ivBackground = ivBackground;
    this.ivC10k = ivC10k;
    this.ivC13k = ivC13k;
    this.ivC25k = ivC25k;
    this.ivC26k = ivC26k;
    this.ivScreen1 = ivScreen1;
    this.ivScreen2 = ivScreen2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageViewRunningAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the root.
   */
  @NonNull
  public static PageViewRunningAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so this always returns the layout's own root, while
    // a non-null parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.page_view_running_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root whose descendants carry all nine ids; otherwise the method
   * throws instead of returning a binding with null fields.
   */
  @NonNull
  public static PageViewRunningAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the view that was not found. Lookups run in field order, so if
    // ivC13k and tvTitle are both absent, only ivC13k is reported.
    missingId: {
      id = R.id.guidelineCenterVertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivC10k;
      ShapeableImageView ivC10k = ViewBindings.findChildViewById(rootView, id);
      if (ivC10k == null) {
        break missingId;
      }

      id = R.id.ivC13k;
      ShapeableImageView ivC13k = ViewBindings.findChildViewById(rootView, id);
      if (ivC13k == null) {
        break missingId;
      }

      id = R.id.ivC25k;
      ShapeableImageView ivC25k = ViewBindings.findChildViewById(rootView, id);
      if (ivC25k == null) {
        break missingId;
      }

      id = R.id.ivC26k;
      ShapeableImageView ivC26k = ViewBindings.findChildViewById(rootView, id);
      if (ivC26k == null) {
        break missingId;
      }

      id = R.id.ivScreen1;
      ImageView ivScreen1 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen1 == null) {
        break missingId;
      }

      id = R.id.ivScreen2;
      ImageView ivScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // lookup succeeded.
      return new PageViewRunningAppsBinding((ConstraintLayout) rootView, guidelineCenterVertical,
          ivBackground, ivC10k, ivC13k, ivC25k, ivC26k, ivScreen1, ivScreen2, tvTitle);
    }
    // getResourceName yields the package:type/entry name, so the message identifies the view
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
