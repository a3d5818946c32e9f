/*
 * Binds the subscription_view layout, a ConstraintLayout whose fields include text views,
 * background views and the ConstraintLayout helpers Barrier, Group and Guideline. inflate builds
 * the tree and passes it to bind. bind resolves thirteen ids one after another in alphabetical
 * field order and throws naming the first that is absent. Only when every lookup succeeds does it
 * call the private constructor, so all thirteen public fields of a returned binding are non-null.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class SubscriptionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a View subclass, so it is found by id like any other child, even though it draws
   * nothing itself.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView bottomDescription;

  /**
   * Declared only as View, so any view type in the layout under this id satisfies the lookup.
   */
  @NonNull
  public final View bottomDescriptionBackground;

  /**
   * A Group is a ConstraintLayout helper view; it is fetched by id here the same way as the text
   * views.
   */
  @NonNull
  public final Group bottomDescriptionGroup;

  /**
   * A Guideline is also a View, so its absence fails bind just like a missing text view.
   */
  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final TextView middleDescription;

  @NonNull
  public final TextView subscriptionName;

  @NonNull
  public final TextView subscriptionPrice;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView topDescription;

  @NonNull
  public final View topDescriptionBackground;

  @NonNull
  public final Group topDescriptionGroup;

  /**
   * Declared as plain View; bind checks only that a view with this id exists, not its type.
   */
  @NonNull
  public final View viewBackground;

  /**
   * Parameter order matches the order in which bind resolves the views, which is alphabetical by
   * field name.
   */
  private SubscriptionViewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull TextView bottomDescription, @NonNull View bottomDescriptionBackground,
      @NonNull Group bottomDescriptionGroup, @NonNull Guideline guidelineCenterHorizontal,
      @NonNull TextView middleDescription, @NonNull TextView subscriptionName,
      @NonNull TextView subscriptionPrice, @NonNull Barrier topBarrier,
      @NonNull TextView topDescription, @NonNull View topDescriptionBackground,
      @NonNull Group topDescriptionGroup, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomDescription = bottomDescription;
    this.bottomDescriptionBackground = bottomDescriptionBackground;
    this.bottomDescriptionGroup = bottomDescriptionGroup;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.middleDescription = middleDescription;
    this.subscriptionName = subscriptionName;
    this.subscriptionPrice = subscriptionPrice;
    this.topBarrier = topBarrier;
    this.topDescription = topDescription;
    this.topDescriptionBackground = topDescriptionBackground;
    this.topDescriptionGroup = topDescriptionGroup;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the explicit addView below runs when attachToParent
    // is true and needs a non-null parent then.
    View root = inflater.inflate(R.layout.subscription_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and each sets id first so the failure branch can report it.
      id = R.id.bottomBarrier;
      // A view of a different type under a bound id would throw ClassCastException on assignment,
      // not the missing-view error.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottomDescription;
      TextView bottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescription == null) {
        break missingId;
      }

      id = R.id.bottomDescriptionBackground;
      View bottomDescriptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescriptionBackground == null) {
        break missingId;
      }

      id = R.id.bottomDescriptionGroup;
      Group bottomDescriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescriptionGroup == null) {
        break missingId;
      }

      id = R.id.guidelineCenterHorizontal;
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.middleDescription;
      TextView middleDescription = ViewBindings.findChildViewById(rootView, id);
      if (middleDescription == null) {
        break missingId;
      }

      id = R.id.subscriptionName;
      TextView subscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionName == null) {
        break missingId;
      }

      id = R.id.subscriptionPrice;
      TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.topDescription;
      TextView topDescription = ViewBindings.findChildViewById(rootView, id);
      if (topDescription == null) {
        break missingId;
      }

      id = R.id.topDescriptionBackground;
      View topDescriptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionBackground == null) {
        break missingId;
      }

      id = R.id.topDescriptionGroup;
      Group topDescriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionGroup == null) {
        break missingId;
      }

      // Checked last, so with viewBackground and topBarrier both absent, the message names
      // topBarrier.
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root cast requires a ConstraintLayout at the top of
      // the layout.
      return new SubscriptionViewBinding((ConstraintLayout) rootView, bottomBarrier,
          bottomDescription, bottomDescriptionBackground, bottomDescriptionGroup,
          guidelineCenterHorizontal, middleDescription, subscriptionName, subscriptionPrice,
          topBarrier, topDescription, topDescriptionBackground, topDescriptionGroup, viewBackground
          );
    }
    // Example: if middleDescription is absent, the first five lookups pass, id becomes
    // R.id.middleDescription, and the exception text ends in package:id/middleDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
