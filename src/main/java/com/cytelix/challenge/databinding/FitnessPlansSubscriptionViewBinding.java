/*
 * Holds typed references to the thirteen required children of the fitness_plans_subscription_view
 * layout, including ConstraintLayout helpers (barriers, groups, a guideline) as well as text views
 * and plain views. inflate inflates that layout and passes the root to bind. bind resolves each
 * child by ID and only then builds the object through the private constructor. getRoot returns the
 * ConstraintLayout root, and the helper fields let callers reach layout helpers the same way as
 * ordinary views.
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

public final class FitnessPlansSubscriptionViewBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts to ConstraintLayout, which the Barrier, Group
   * and Guideline helpers below need as their parent to take effect.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing. Its position follows the edges of the views it
   * references, so other views constrained to it move as those views change size.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView bottomDescription;

  @NonNull
  public final View bottomDescriptionBackground;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Setting it hides
   * or shows those views together rather than one by one.
   */
  @NonNull
  public final Group bottomDescriptionGroup;

  /**
   * Guideline is a non-drawing ConstraintLayout anchor. bind still requires it, so removing it
   * from the layout makes bind throw.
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

  @NonNull
  public final View viewBackground;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FitnessPlansSubscriptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView bottomDescription,
      @NonNull View bottomDescriptionBackground, @NonNull Group bottomDescriptionGroup,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull TextView middleDescription,
      @NonNull TextView subscriptionName, @NonNull TextView subscriptionPrice,
      @NonNull Barrier topBarrier, @NonNull TextView topDescription,
      @NonNull View topDescriptionBackground, @NonNull Group topDescriptionGroup,
      @NonNull View viewBackground) {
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
  public static FitnessPlansSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root is detached and its layout_ attributes get no
    // parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FitnessPlansSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToRoot true the call would return parent,
    // not the layout root. attachToParent with a null parent throws NullPointerException in
    // addView.
    View root = inflater.inflate(R.layout.fitness_plans_subscription_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FitnessPlansSubscriptionViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // A failing lookup breaks out with id holding its ID. The order of the lookups decides which
    // ID is reported: with both topBarrier and viewBackground missing, topBarrier is checked first
    // and named.
    missingId: {
      id = R.id.bottomBarrier;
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

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their view.
      return new FitnessPlansSubscriptionViewBinding((ConstraintLayout) rootView, bottomBarrier,
          bottomDescription, bottomDescriptionBackground, bottomDescriptionGroup,
          guidelineCenterHorizontal, middleDescription, subscriptionName, subscriptionPrice,
          topBarrier, topDescription, topDescriptionBackground, topDescriptionGroup, viewBackground
          );
    }
    // getResourceName turns the failed int ID back into its name. For example, a missing
    // subscriptionPrice gives a message ending in package:id/subscriptionPrice form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
