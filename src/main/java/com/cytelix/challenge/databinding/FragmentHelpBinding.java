/*
 * Gives typed access to the fragment_help layout: title and description text, an image view, a
 * skip button, two guidelines, and a tab layout paired visually with a ViewPager. inflate turns
 * the layout resource into a view tree and always finishes in bind. bind resolves the eight
 * children by id in a fixed order. The object exists only if all of them are found, so callers can
 * use every field without null checks.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cytelix.challenge.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Root of the layout, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView getStartedImageView;

  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final Guideline guidelineHorizontal75;

  /**
   * A tab layout from the Material components library; it has no link to the pager below until
   * calling code sets one up.
   */
  @NonNull
  public final TabLayout helpTabLayout;

  /**
   * The support-library ViewPager (not ViewPager2), so the caller supplies a PagerAdapter for it.
   */
  @NonNull
  public final ViewPager helpViewPager;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView getStartedImageView,
      @NonNull Guideline guidelineHorizontal12, @NonNull Guideline guidelineHorizontal75,
      @NonNull TabLayout helpTabLayout, @NonNull ViewPager helpViewPager,
      @NonNull Button skipButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.getStartedImageView = getStartedImageView;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.guidelineHorizontal75 = guidelineHorizontal75;
    this.helpTabLayout = helpTabLayout;
    this.helpViewPager = helpViewPager;
    this.skipButton = skipButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false so it returns the layout root instead of the parent; bind
    // depends on getting that root.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // On any failed lookup, control jumps to the end of this block with id naming the failure; the
    // block's own return is the success path.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.getStartedImageView;
      ImageView getStartedImageView = ViewBindings.findChildViewById(rootView, id);
      if (getStartedImageView == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal75;
      Guideline guidelineHorizontal75 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal75 == null) {
        break missingId;
      }

      id = R.id.helpTabLayout;
      // If a view of another class carries this id, the assignment's implicit cast throws
      // ClassCastException rather than producing null.
      TabLayout helpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpTabLayout == null) {
        break missingId;
      }

      id = R.id.helpViewPager;
      ViewPager helpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (helpViewPager == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentHelpBinding((ConstraintLayout) rootView, descriptionTextView,
          getStartedImageView, guidelineHorizontal12, guidelineHorizontal75, helpTabLayout,
          helpViewPager, skipButton, titleTextView);
    }
    // Example: if skipButton is missing, the six earlier lookups pass and id holds
    // R.id.skipButton. getResourceName turns it into package:type/entry for the message, and
    // titleTextView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
