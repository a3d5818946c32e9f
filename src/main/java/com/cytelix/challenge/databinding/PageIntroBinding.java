/*
 * Binds the intro page layout, exposing its root ConstraintLayout and thirteen child references.
 * These are a nested background ConstraintLayout, a ConstraintLayout Group, nine ImageViews (one
 * main screen plus eight numbered screens) and title and subtitle TextViews. Both inflate
 * overloads funnel into bind, which finds each child once and hands all of them to the private
 * constructor. The resulting fields are final and non-null. A layout missing any of the thirteen
 * IDs makes bind throw a NullPointerException with that ID's name, checked in the order the
 * lookups run.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class PageIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a child found by ID, not the root, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * A Group is a ConstraintLayout helper with an ID of its own, so it is looked up like any other
   * child. This binding only stores it.
   */
  @NonNull
  public final Group groupImages;

  @NonNull
  public final ImageView ivMainScreen;

  @NonNull
  public final ImageView ivScreen1;

  @NonNull
  public final ImageView ivScreen2;

  @NonNull
  public final ImageView ivScreen3;

  @NonNull
  public final ImageView ivScreen4;

  @NonNull
  public final ImageView ivScreen5;

  @NonNull
  public final ImageView ivScreen6;

  @NonNull
  public final ImageView ivScreen7;

  @NonNull
  public final ImageView ivScreen8;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has checked all thirteen
   * children for null.
   */
  private PageIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull Group groupImages,
      @NonNull ImageView ivMainScreen, @NonNull ImageView ivScreen1, @NonNull ImageView ivScreen2,
      @NonNull ImageView ivScreen3, @NonNull ImageView ivScreen4, @NonNull ImageView ivScreen5,
      @NonNull ImageView ivScreen6, @NonNull ImageView ivScreen7, @NonNull ImageView ivScreen8,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.groupImages = groupImages;
    this.ivMainScreen = ivMainScreen;
    this.ivScreen1 = ivScreen1;
    this.ivScreen2 = ivScreen2;
    this.ivScreen3 = ivScreen3;
    this.ivScreen4 = ivScreen4;
    this.ivScreen5 = ivScreen5;
    this.ivScreen6 = ivScreen6;
    this.ivScreen7 = ivScreen7;
    this.ivScreen8 = ivScreen8;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached, and its layout params come
    // only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view returned is the layout root that bind searches. If it were
    // true, the inflater would return the parent.
    View root = inflater.inflate(R.layout.page_intro, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageIntroBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any failed check below breaks out of this label and leaves id at the failing view's ID. For
    // example, a layout without ivScreen5 gets through six lookups, then jumps to the throw with
    // id equal to R.id.ivScreen5.
    missingId: {
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.groupImages;
      // The generic lookup infers Group from the variable type, so a view with this ID but a
      // different class would cause a ClassCastException, not a null.
      Group groupImages = ViewBindings.findChildViewById(rootView, id);
      if (groupImages == null) {
        break missingId;
      }

      id = R.id.ivMainScreen;
      ImageView ivMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivMainScreen == null) {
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

      id = R.id.ivScreen3;
      ImageView ivScreen3 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen3 == null) {
        break missingId;
      }

      id = R.id.ivScreen4;
      ImageView ivScreen4 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen4 == null) {
        break missingId;
      }

      id = R.id.ivScreen5;
      ImageView ivScreen5 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen5 == null) {
        break missingId;
      }

      id = R.id.ivScreen6;
      ImageView ivScreen6 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen6 == null) {
        break missingId;
      }

      id = R.id.ivScreen7;
      ImageView ivScreen7 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen7 == null) {
        break missingId;
      }

      id = R.id.ivScreen8;
      ImageView ivScreen8 = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen8 == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here.
      return new PageIntroBinding((ConstraintLayout) rootView, clBackground, groupImages,
          ivMainScreen, ivScreen1, ivScreen2, ivScreen3, ivScreen4, ivScreen5, ivScreen6,
          ivScreen7, ivScreen8, tvSubtitle, tvTitle);
    }
    // The message reports the resource name of the ID left in id, that is, the first child whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
