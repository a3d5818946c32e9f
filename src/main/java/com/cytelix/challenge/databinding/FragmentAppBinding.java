/*
 * Holds typed references to the eight required children of the fragment_app layout: three icon and
 * title pairs plus two vertical guidelines. inflate inflates the layout and passes its root to
 * bind. bind finds each child by ID in a fixed order and constructs the object only once all of
 * them are present. The binding never changes afterwards, and getRoot returns the ConstraintLayout
 * that was searched.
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

import com.cytelix.challenge.R;

public final class FragmentAppBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot. bind's cast requires the layout root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIconImageView;

  @NonNull
  public final TextView firstTitleTextView;

  /**
   * The two vertical guidelines are ConstraintLayout anchors that draw nothing. bind still treats
   * them as required, so removing either makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVertical33;

  @NonNull
  public final Guideline guidelineVertical66;

  @NonNull
  public final ImageView secondIconImageView;

  @NonNull
  public final TextView secondTitleTextView;

  @NonNull
  public final ImageView thirdIconImageView;

  @NonNull
  public final TextView thirdTitleTextView;

  /**
   * Private: bind is the only way to build one, after all eight views were found.
   */
  private FragmentAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstIconImageView, @NonNull TextView firstTitleTextView,
      @NonNull Guideline guidelineVertical33, @NonNull Guideline guidelineVertical66,
      @NonNull ImageView secondIconImageView, @NonNull TextView secondTitleTextView,
      @NonNull ImageView thirdIconImageView, @NonNull TextView thirdTitleTextView) {
    this.rootView = rootView;
    this.firstIconImageView = firstIconImageView;
    this.firstTitleTextView = firstTitleTextView;
    this.guidelineVertical33 = guidelineVertical33;
    this.guidelineVertical66 = guidelineVertical66;
    this.secondIconImageView = secondIconImageView;
    this.secondTitleTextView = secondTitleTextView;
    this.thirdIconImageView = thirdIconImageView;
    this.thirdTitleTextView = thirdTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind searched, which is what a caller displays or returns as the
    // fragment's view.
    return rootView;
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is neither attached nor given params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. With true the inflater would return
    // parent. A true attachToParent with a null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Any null lookup breaks out of this block with id set to that view's ID, so the constructor
    // is never called with a missing view.
    missingId: {
      id = R.id.firstIconImageView;
      ImageView firstIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconImageView == null) {
        break missingId;
      }

      id = R.id.firstTitleTextView;
      TextView firstTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleTextView == null) {
        break missingId;
      }

      id = R.id.guidelineVertical33;
      Guideline guidelineVertical33 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical33 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical66;
      Guideline guidelineVertical66 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical66 == null) {
        break missingId;
      }

      id = R.id.secondIconImageView;
      ImageView secondIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconImageView == null) {
        break missingId;
      }

      id = R.id.secondTitleTextView;
      TextView secondTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleTextView == null) {
        break missingId;
      }

      id = R.id.thirdIconImageView;
      ImageView thirdIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconImageView == null) {
        break missingId;
      }

      id = R.id.thirdTitleTextView;
      TextView thirdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitleTextView == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeeded. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentAppBinding((ConstraintLayout) rootView, firstIconImageView,
          firstTitleTextView, guidelineVertical33, guidelineVertical66, secondIconImageView,
          secondTitleTextView, thirdIconImageView, thirdTitleTextView);
    }
    // Example: if the first four views are found but secondIconImageView is missing, id is
    // R.id.secondIconImageView, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
