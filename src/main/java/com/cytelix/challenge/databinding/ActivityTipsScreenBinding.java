/*
 * Gives typed access to the views of the activity_tips_screen layout, including an email EditText,
 * a TabLayout, a ViewPager2 and a ScrollView. The inflate overloads create the view tree, then
 * call bind. bind looks up each child by id in a fixed order and passes the results to the private
 * constructor. It throws a NullPointerException naming the first id it fails to find, so no field
 * of a returned instance is null.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cytelix.challenge.R;

/**
 * Every field is final and set only by the private constructor, so a binding always refers to the
 * views of one inflated tree.
 */
public final class ActivityTipsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Declared as EditText rather than TextView, so the view stored under this id in the layout must
   * be an EditText or a subclass; bind's lookup fails with ClassCastException otherwise.
   */
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final ImageView facebookImageView;

  @NonNull
  public final ImageView facebookPhotoImageView;

  @NonNull
  public final ImageView instagramImageView;

  @NonNull
  public final TextView joinCommunityTextView;

  /**
   * The TabLayout and the ViewPager2 are only stored here; nothing in this class connects the tabs
   * to the pager's pages.
   */
  @NonNull
  public final TabLayout moreAppsTabLayout;

  @NonNull
  public final ViewPager2 moreAppsViewPager;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final TextView registerTextView;

  @NonNull
  public final TextView titleTextView1;

  @NonNull
  public final TextView titleTextView2;

  @NonNull
  public final ImageView twitterImageView;

  /**
   * The field named view holds a ScrollView found under the id view; it is a child, not the root,
   * which stays private in rootView.
   */
  @NonNull
  public final ScrollView view;

  @NonNull
  public final TextView cytelixTextView;

  /**
   * Private, so bind is the only caller, and it must pass the views in this parameter order.
   */
  private ActivityTipsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TextView descriptionTextView,
      @NonNull EditText emailEditText, @NonNull ImageView facebookImageView,
      @NonNull ImageView facebookPhotoImageView, @NonNull ImageView instagramImageView,
      @NonNull TextView joinCommunityTextView, @NonNull TabLayout moreAppsTabLayout,
      @NonNull ViewPager2 moreAppsViewPager, @NonNull TextView readMoreTextView,
      @NonNull TextView registerTextView, @NonNull TextView titleTextView1,
      @NonNull TextView titleTextView2, @NonNull ImageView twitterImageView,
      @NonNull ScrollView view, @NonNull TextView cytelixTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.descriptionTextView = descriptionTextView;
    this.emailEditText = emailEditText;
    this.facebookImageView = facebookImageView;
    this.facebookPhotoImageView = facebookPhotoImageView;
    this.instagramImageView = instagramImageView;
    this.joinCommunityTextView = joinCommunityTextView;
    this.moreAppsTabLayout = moreAppsTabLayout;
    this.moreAppsViewPager = moreAppsViewPager;
    this.readMoreTextView = readMoreTextView;
    this.registerTextView = registerTextView;
    this.titleTextView1 = titleTextView1;
    this.titleTextView2 = titleTextView2;
    this.twitterImageView = twitterImageView;
    this.view = view;
    this.cytelixTextView = cytelixTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityTipsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached; the caller
    // adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater is always off, because with attachToRoot true inflate would
    // return the parent instead of this layout's root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_tips_screen, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so when a lookup returns null, id names the view
   * that was missing. The labeled block sends every failure to the single error path after it.
   */
  @NonNull
  public static ActivityTipsScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.facebookImageView;
      ImageView facebookImageView = ViewBindings.findChildViewById(rootView, id);
      if (facebookImageView == null) {
        break missingId;
      }

      id = R.id.facebookPhotoImageView;
      ImageView facebookPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (facebookPhotoImageView == null) {
        break missingId;
      }

      id = R.id.instagramImageView;
      ImageView instagramImageView = ViewBindings.findChildViewById(rootView, id);
      if (instagramImageView == null) {
        break missingId;
      }

      id = R.id.joinCommunityTextView;
      TextView joinCommunityTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinCommunityTextView == null) {
        break missingId;
      }

      id = R.id.moreAppsTabLayout;
      TabLayout moreAppsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsTabLayout == null) {
        break missingId;
      }

      id = R.id.moreAppsViewPager;
      ViewPager2 moreAppsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsViewPager == null) {
        break missingId;
      }

      id = R.id.readMoreTextView;
      TextView readMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreTextView == null) {
        break missingId;
      }

      id = R.id.registerTextView;
      TextView registerTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView1;
      TextView titleTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView1 == null) {
        break missingId;
      }

      id = R.id.titleTextView2;
      TextView titleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView2 == null) {
        break missingId;
      }

      id = R.id.twitterImageView;
      ImageView twitterImageView = ViewBindings.findChildViewById(rootView, id);
      if (twitterImageView == null) {
        break missingId;
      }

      id = R.id.view;
      // A view of another class under the id view throws ClassCastException here instead of the
      // missing-id exception.
      ScrollView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.cytelixTextView;
      TextView cytelixTextView = ViewBindings.findChildViewById(rootView, id);
      if (cytelixTextView == null) {
        break missingId;
      }

      // All lookups succeeded by now; the root cast can still throw ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityTipsScreenBinding((ConstraintLayout) rootView, closeImageView,
          descriptionTextView, emailEditText, facebookImageView, facebookPhotoImageView,
          instagramImageView, joinCommunityTextView, moreAppsTabLayout, moreAppsViewPager,
          readMoreTextView, registerTextView, titleTextView1, titleTextView2, twitterImageView,
          view, cytelixTextView);
    }
    // For example, with no emailEditText in the layout, id holds R.id.emailEditText, and the
    // message ends with the resource name :id/emailEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
