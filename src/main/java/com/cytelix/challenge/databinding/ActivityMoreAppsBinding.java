/*
 * Binds the more apps layout to typed fields: a root ConstraintLayout, a RecyclerView strip, a
 * ViewPager2, a close image and an unlock text. inflate builds the tree from
 * R.layout.activity_more_apps, optionally adds it to a parent, and passes it to bind. bind finds
 * each of the four children by ID in a fixed order. The first child not found stops the lookup,
 * and its resource name goes into a NullPointerException. Otherwise the private constructor stores
 * all five views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cytelix.challenge.R;

/**
 * Holds the views of activity_more_apps: close, the app pager, the thumbnail strip and unlock.
 */
public final class ActivityMoreAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appsRecyclerView;

  @NonNull
  public final ViewPager2 appsViewPager;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView unlockTextView;

  /**
   * Private, so instances come only from bind, once all four children were found.
   */
  private ActivityMoreAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appsRecyclerView, @NonNull ViewPager2 appsViewPager,
      @NonNull ImageView closeImageView, @NonNull TextView unlockTextView) {
    this.rootView = rootView;
    this.appsRecyclerView = appsRecyclerView;
    this.appsViewPager = appsViewPager;
    this.closeImageView = closeImageView;
    this.unlockTextView = unlockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. The explicit addView below
    // attaches only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreAppsBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id naming the child that was missing.
    missingId: {
      id = R.id.appsRecyclerView;
      RecyclerView appsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appsRecyclerView == null) {
        break missingId;
      }

      id = R.id.appsViewPager;
      // A view under this ID that is not a ViewPager2 fails with ClassCastException rather than
      // reaching the null check.
      ViewPager2 appsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (appsViewPager == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.unlockTextView;
      TextView unlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityMoreAppsBinding((ConstraintLayout) rootView, appsRecyclerView,
          appsViewPager, closeImageView, unlockTextView);
    }
    // The full resource name, e.g. ending in id/unlockTextView when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
