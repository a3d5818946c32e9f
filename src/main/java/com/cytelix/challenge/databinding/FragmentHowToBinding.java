/*
 * Binds the fragment_how_to layout, which holds a tab layout, a ViewPager2, a skip button, a title
 * and a guideline inside a ConstraintLayout root. Both inflate overloads create the view tree and
 * then call bind. bind fetches the five children by id in order and returns the object only once
 * all of them exist.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cytelix.challenge.R;

public final class FragmentHowToBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final TabLayout howToTabLayout;

  /**
   * A ViewPager2 rather than the older ViewPager, so it takes a RecyclerView.Adapter; connecting
   * it to the tab layout is left to the caller.
   */
  @NonNull
  public final ViewPager2 howToViewPager;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind constructs this class, and it passes views it has already checked for null.
   */
  private FragmentHowToBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHorizontal12, @NonNull TabLayout howToTabLayout,
      @NonNull ViewPager2 howToViewPager, @NonNull Button skipButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.howToTabLayout = howToTabLayout;
    this.howToViewPager = howToViewPager;
    this.skipButton = skipButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root; attaching, if requested, is done on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_how_to, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break exits this block with id set to the id that was not found.
    missingId: {
      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.howToTabLayout;
      TabLayout howToTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (howToTabLayout == null) {
        break missingId;
      }

      id = R.id.howToViewPager;
      // The generic result is cast at this assignment, so a view of another class under this id
      // throws ClassCastException.
      ViewPager2 howToViewPager = ViewBindings.findChildViewById(rootView, id);
      if (howToViewPager == null) {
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

      // The cast fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new FragmentHowToBinding((ConstraintLayout) rootView, guidelineHorizontal12,
          howToTabLayout, howToViewPager, skipButton, titleTextView);
    }
    // Example: if howToViewPager is absent, the first two lookups succeed and the message names
    // howToViewPager; the skip button and title are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
