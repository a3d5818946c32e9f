/*
 * Holds typed references to the views of the page_view_intro_subscription layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind. bind resolves each required
 * descendant by id, stops at the first one missing and reports it by resource name in a
 * NullPointerException; otherwise it returns an instance whose fields are all set and never
 * change. The two included subscription items come back as nested
 * FitnessPlansSubscriptionViewBinding objects, so their inner views are reached through those. The
 * flow matches the challenge page binding; only the set of fields differs.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

/**
 * All fields are final and assigned once in the private constructor, so an instance always mirrors
 * the tree it was bound to.
 */
public final class PageViewIntroSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerPrivacyPolicyTermsOfService;

  @NonNull
  public final View dividerRestorePurchasePrivacyPolicy;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCup;

  /**
   * Nested binding for an included subscription item. Callers reach that item's own views through
   * it.
   */
  @NonNull
  public final FitnessPlansSubscriptionViewBinding layout12MonthsSubscription;

  /**
   * A second nested binding of the same type, bound to a differently identified included view.
   */
  @NonNull
  public final FitnessPlansSubscriptionViewBinding layoutOneMonthSubscription;

  /**
   * A HorizontalScrollView holds at most one direct child, so anything it scrolls sits inside a
   * single container in the layout.
   */
  @NonNull
  public final HorizontalScrollView scrollViewBackground;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout subscriptionItemsLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRestorePurchases;

  @NonNull
  public final TextView tvTermsOfServices;

  @NonNull
  public final View viewSubscriptionBackground;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private PageViewIntroSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerPrivacyPolicyTermsOfService,
      @NonNull View dividerRestorePurchasePrivacyPolicy, @NonNull TextView firstText,
      @NonNull Guideline guidelineCenterVertical, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCup,
      @NonNull FitnessPlansSubscriptionViewBinding layout12MonthsSubscription,
      @NonNull FitnessPlansSubscriptionViewBinding layoutOneMonthSubscription,
      @NonNull HorizontalScrollView scrollViewBackground, @NonNull TextView secondText,
      @NonNull LinearLayout subscriptionItemsLayout, @NonNull TextView thirdText,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRestorePurchases,
      @NonNull TextView tvTermsOfServices, @NonNull View viewSubscriptionBackground) {
    this.rootView = rootView;
    this.dividerPrivacyPolicyTermsOfService = dividerPrivacyPolicyTermsOfService;
    this.dividerRestorePurchasePrivacyPolicy = dividerRestorePurchasePrivacyPolicy;
    this.firstText = firstText;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.ivBackground = ivBackground;
    this.ivCup = ivCup;
    this.layout12MonthsSubscription = layout12MonthsSubscription;
    this.layoutOneMonthSubscription = layoutOneMonthSubscription;
    this.scrollViewBackground = scrollViewBackground;
    this.secondText = secondText;
    this.subscriptionItemsLayout = subscriptionItemsLayout;
    this.thirdText = thirdText;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestorePurchases = tvRestorePurchases;
    this.tvTermsOfServices = tvTermsOfServices;
    this.viewSubscriptionBackground = viewSubscriptionBackground;
  }

  /**
   * This root is what a caller attaches to a container when inflate was asked not to attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no LayoutParams for the root, and the caller remains
   * responsible for attaching it.
   */
  @NonNull
  public static PageViewIntroSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching dereferences it.
   */
  @NonNull
  public static PageViewIntroSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step so that the inflater returns the layout root itself
    // and not parent, while parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.page_view_intro_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws unless rootView is a ConstraintLayout containing every id looked up below, so a
   * returned binding never has a null field.
   */
  @NonNull
  public static PageViewIntroSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early skips the return inside it and lands on the throw below, with id
    // naming the view that was not found. Lookups follow field order; for example, if firstText
    // and thirdText are both absent, id is left at R.id.firstText and only firstText is reported.
    missingId: {
      id = R.id.dividerPrivacyPolicyTermsOfService;
      View dividerPrivacyPolicyTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrivacyPolicyTermsOfService == null) {
        break missingId;
      }

      id = R.id.dividerRestorePurchasePrivacyPolicy;
      View dividerRestorePurchasePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (dividerRestorePurchasePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.guidelineCenterVertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCup;
      ImageView ivCup = ViewBindings.findChildViewById(rootView, id);
      if (ivCup == null) {
        break missingId;
      }

      id = R.id.layout12MonthsSubscription;
      View layout12MonthsSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layout12MonthsSubscription == null) {
        break missingId;
      }
      // Wrapping happens as soon as the included view is found, before the remaining lookups run.
      FitnessPlansSubscriptionViewBinding binding_layout12MonthsSubscription = FitnessPlansSubscriptionViewBinding.bind(layout12MonthsSubscription);

      id = R.id.layoutOneMonthSubscription;
      View layoutOneMonthSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneMonthSubscription == null) {
        break missingId;
      }
      FitnessPlansSubscriptionViewBinding binding_layoutOneMonthSubscription = FitnessPlansSubscriptionViewBinding.bind(layoutOneMonthSubscription);

      id = R.id.scrollViewBackground;
      HorizontalScrollView scrollViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBackground == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.subscriptionItemsLayout;
      LinearLayout subscriptionItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemsLayout == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvRestorePurchases;
      TextView tvRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchases == null) {
        break missingId;
      }

      id = R.id.tvTermsOfServices;
      TextView tvTermsOfServices = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfServices == null) {
        break missingId;
      }

      id = R.id.viewSubscriptionBackground;
      View viewSubscriptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptionBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other ViewGroup, even when every
      // lookup succeeded.
      return new PageViewIntroSubscriptionBinding((ConstraintLayout) rootView,
          dividerPrivacyPolicyTermsOfService, dividerRestorePurchasePrivacyPolicy, firstText,
          guidelineCenterVertical, ivBackground, ivCup, binding_layout12MonthsSubscription,
          binding_layoutOneMonthSubscription, scrollViewBackground, secondText,
          subscriptionItemsLayout, thirdText, tvPrivacyPolicy, tvRestorePurchases,
          tvTermsOfServices, viewSubscriptionBackground);
    }
    // Converts the stored integer id to its package:type/entry resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
