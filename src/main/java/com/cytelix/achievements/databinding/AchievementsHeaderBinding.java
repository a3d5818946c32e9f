/*
 * Wraps the achievements_header layout, a ConstraintLayout with close and sync icons, logged-in
 * and sync labels, and two Groups. inflate makes the view tree and passes the root to bind. bind
 * resolves six ids in a fixed order and throws on the first missing one, so callers hold either a
 * full binding or an exception.
 */
package com.cytelix.achievements.databinding;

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

import com.cytelix.achievements.R;

/**
 * Typed handles to achievements_header: its ConstraintLayout root and the views the code reaches by id.
 */
public final class AchievementsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group: changing its visibility applies that visibility to each view
   * it references.
   */
  @NonNull
  public final Group groupLoggedIn;

  @NonNull
  public final Group groupSync;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final TextView tvLoggedIn;

  @NonNull
  public final TextView tvSync;

  /**
   * Reached only through bind, once every lookup has succeeded.
   */
  private AchievementsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupLoggedIn, @NonNull Group groupSync, @NonNull ImageView ivClose,
      @NonNull ImageView ivSync, @NonNull TextView tvLoggedIn, @NonNull TextView tvSync) {
    this.rootView = rootView;
    this.groupLoggedIn = groupLoggedIn;
    this.groupSync = groupSync;
    this.ivClose = ivClose;
    this.ivSync = ivSync;
    this.tvLoggedIn = tvLoggedIn;
    this.tvSync = tvSync;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation, with no parent and no attach.
   */
  @NonNull
  public static AchievementsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot, so the parent only gives layout params. The addView below
    // attaches instead, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.achievements_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; breaking out leaves it on the first missing view.
    int id;
    missingId: {
      // The order only decides which id the error names when several are absent; groupLoggedIn is
      // checked first.
      id = R.id.groupLoggedIn;
      Group groupLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (groupLoggedIn == null) {
        break missingId;
      }

      id = R.id.groupSync;
      Group groupSync = ViewBindings.findChildViewById(rootView, id);
      if (groupSync == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.tvLoggedIn;
      TextView tvLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLoggedIn == null) {
        break missingId;
      }

      id = R.id.tvSync;
      TextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new AchievementsHeaderBinding((ConstraintLayout) rootView, groupLoggedIn, groupSync,
          ivClose, ivSync, tvLoggedIn, tvSync);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
