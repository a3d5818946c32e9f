/*
 * Gives typed access to the views of the content_home layout, including an AdView, a menu overlay
 * and three guidelines. The inflate overloads create the tree and call bind. bind looks up eight
 * children by id and reuses the root itself as layoutHomeContent. It throws a NullPointerException
 * naming the first missing id, so a returned instance has no null field.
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

import com.google.android.gms.ads.AdView;
import com.cytelix.challenge.R;

public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final Guideline guidelineVertical10;

  @NonNull
  public final Guideline guidelineVertical90;

  @NonNull
  public final AdView homeAdView;

  /**
   * This is the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutHomeContent;

  @NonNull
  public final ImageView menuImageView;

  /**
   * Typed as a plain View, so a widget of any class under this id passes bind's lookup.
   */
  @NonNull
  public final View menuOverlay;

  @NonNull
  public final ImageView musicBackgroundImageView;

  @NonNull
  public final ImageView musicImageView;

  /**
   * Private and called only from bind, which passes rootView twice: once as rootView and once as
   * layoutHomeContent.
   */
  private ContentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHorizontal12, @NonNull Guideline guidelineVertical10,
      @NonNull Guideline guidelineVertical90, @NonNull AdView homeAdView,
      @NonNull ConstraintLayout layoutHomeContent, @NonNull ImageView menuImageView,
      @NonNull View menuOverlay, @NonNull ImageView musicBackgroundImageView,
      @NonNull ImageView musicImageView) {
    this.rootView = rootView;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.guidelineVertical10 = guidelineVertical10;
    this.guidelineVertical90 = guidelineVertical90;
    this.homeAdView = homeAdView;
    this.layoutHomeContent = layoutHomeContent;
    this.menuImageView = menuImageView;
    this.menuOverlay = menuOverlay;
    this.musicBackgroundImageView = musicBackgroundImageView;
    this.musicImageView = musicImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so inflate returns this layout's
    // root rather than the parent; attaching happens below instead.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written to id before its lookup, and any null result breaks to the shared error
   * path.
   */
  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical10;
      Guideline guidelineVertical10 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical10 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical90;
      Guideline guidelineVertical90 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical90 == null) {
        break missingId;
      }

      id = R.id.homeAdView;
      AdView homeAdView = ViewBindings.findChildViewById(rootView, id);
      if (homeAdView == null) {
        break missingId;
      }

      // No lookup is done here because the root is this layout; id is not changed, so a later
      // missing view still reports its own id. A root of another class throws ClassCastException
      // at this cast, before the remaining lookups run.
      ConstraintLayout layoutHomeContent = (ConstraintLayout) rootView;

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.menuOverlay;
      View menuOverlay = ViewBindings.findChildViewById(rootView, id);
      if (menuOverlay == null) {
        break missingId;
      }

      id = R.id.musicBackgroundImageView;
      ImageView musicBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (musicBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.musicImageView;
      ImageView musicImageView = ViewBindings.findChildViewById(rootView, id);
      if (musicImageView == null) {
        break missingId;
      }

      return new ContentHomeBinding((ConstraintLayout) rootView, guidelineHorizontal12,
          guidelineVertical10, guidelineVertical90, homeAdView, layoutHomeContent, menuImageView,
          menuOverlay, musicBackgroundImageView, musicImageView);
    }
    // For example, if menuOverlay is absent, id holds R.id.menuOverlay, and the thrown message
    // ends with :id/menuOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
