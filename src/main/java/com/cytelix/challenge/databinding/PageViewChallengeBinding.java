/*
 * Holds typed references to the views of the page_view_challenge layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, and callers can also call bind directly on
 * a view they inflated themselves. bind looks up every required descendant by id. It throws a
 * NullPointerException naming the first one that is absent; otherwise it builds an instance whose
 * fields never change. The two included subscription items are wrapped in their own
 * FitnessPlansSubscriptionViewBinding objects, so their inner views are reached through those
 * nested bindings. Apart from the view references it was built with, an instance keeps no state.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

/**
 * Every field is final and set only in the private constructor, so an instance always points at
 * the exact view tree that bind received.
 */
public final class PageViewChallengeBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, already cast to ConstraintLayout. It is private and
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSeeMore;

  @NonNull
  public final View dividerPrivacyPolicyTermsOfService;

  @NonNull
  public final View dividerRestorePurchasePrivacyPolicy;

  /**
   * A ConstraintLayout Group, so changing its visibility or elevation is applied to every view it
   * references in the layout.
   */
  @NonNull
  public final Group groupBottomActions;

  /**
   * A Guideline draws nothing itself; other views in the layout can be constrained against its
   * position.
   */
  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final ImageView iv100Pushups;

  @NonNull
  public final ImageView iv200Situps;

  @NonNull
  public final ImageView iv200Squats;

  @NonNull
  public final ImageView iv20Pullups;

  @NonNull
  public final ImageView iv7Minutes;

  @NonNull
  public final ImageView ivAppScreens;

  /**
   * Wraps an included subscription item. Its inner views are reached through this nested binding,
   * not through fields of this class.
   */
  @NonNull
  public final FitnessPlansSubscriptionViewBinding layout12MonthsSubscription;

  /**
   * Same binding type as layout12MonthsSubscription, but bound to the view with a different id, so
   * each nested binding refers to its own included view.
   */
  @NonNull
  public final FitnessPlansSubscriptionViewBinding layoutOneMonthSubscription;

  @NonNull
  public final LinearLayout subscriptionItemsLayout;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRestorePurchases;

  @NonNull
  public final TextView tvTermsOfServices;

  @NonNull
  public final View viewSubscriptionBackground;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private PageViewChallengeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSeeMore,
      @NonNull View dividerPrivacyPolicyTermsOfService,
      @NonNull View dividerRestorePurchasePrivacyPolicy, @NonNull Group groupBottomActions,
      @NonNull Guideline guidelineCenterVertical, @NonNull ImageView iv100Pushups,
      @NonNull ImageView iv200Situps, @NonNull ImageView iv200Squats, @NonNull ImageView iv20Pullups,
      @NonNull ImageView iv7Minutes, @NonNull ImageView ivAppScreens,
      @NonNull FitnessPlansSubscriptionViewBinding layout12MonthsSubscription,
      @NonNull FitnessPlansSubscriptionViewBinding layoutOneMonthSubscription,
      @NonNull LinearLayout subscriptionItemsLayout, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvRestorePurchases, @NonNull TextView tvTermsOfServices,
      @NonNull View viewSubscriptionBackground) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
    this.dividerPrivacyPolicyTermsOfService = dividerPrivacyPolicyTermsOfService;
    this.dividerRestorePurchasePrivacyPolicy = dividerRestorePurchasePrivacyPolicy;
    this.groupBottomActions = groupBottomActions;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.iv100Pushups = iv100Pushups;
    this.iv200Situps = iv200Situps;
    this.iv200Squats = iv200Squats;
    this.iv20Pullups = iv20Pullups;
    this.iv7Minutes = iv7Minutes;
    this.ivAppScreens = ivAppScreens;
    this.layout12MonthsSubscription = layout12MonthsSubscription;
    this.layoutOneMonthSubscription = layoutOneMonthSubscription;
    this.subscriptionItemsLayout = subscriptionItemsLayout;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestorePurchases = tvRestorePurchases;
    this.tvTermsOfServices = tvTermsOfServices;
    this.viewSubscriptionBackground = viewSubscriptionBackground;
  }

  /**
   * Callers that inflated without attaching must add this root, not any child, to their own
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the inflater creates no LayoutParams for the root, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static PageViewChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the method
   * dereferences it to add the root.
   */
  @NonNull
  public static PageViewChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still lets the inflater build LayoutParams
    // that suit it, and the call returns the layout's own root, which is what bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.page_view_challenge, parent, false);
    if (attachToParent) {
      // Adding after inflation produces the same tree as attaching during it, while root stays the
      // value that is handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants carry every id below. Otherwise
   * the method throws, so it never returns a partly filled binding.
   */
  @NonNull
  public static PageViewChallengeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the absent view's id; only a
    // full pass reaches the return inside it. Lookups run in field order, so with several views
    // absent the earliest one is reported. For example, if both btnSeeMore and tvPrivacyPolicy are
    // missing, the message names btnSeeMore.
    missingId: {
      id = R.id.btnSeeMore;
      Button btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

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

      id = R.id.groupBottomActions;
      Group groupBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomActions == null) {
        break missingId;
      }

      id = R.id.guidelineCenterVertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.iv100Pushups;
      ImageView iv100Pushups = ViewBindings.findChildViewById(rootView, id);
      if (iv100Pushups == null) {
        break missingId;
      }

      id = R.id.iv200Situps;
      ImageView iv200Situps = ViewBindings.findChildViewById(rootView, id);
      if (iv200Situps == null) {
        break missingId;
      }

      id = R.id.iv200Squats;
      ImageView iv200Squats = ViewBindings.findChildViewById(rootView, id);
      if (iv200Squats == null) {
        break missingId;
      }

      id = R.id.iv20Pullups;
      ImageView iv20Pullups = ViewBindings.findChildViewById(rootView, id);
      if (iv20Pullups == null) {
        break missingId;
      }

      id = R.id.iv7Minutes;
      ImageView iv7Minutes = ViewBindings.findChildViewById(rootView, id);
      if (iv7Minutes == null) {
        break missingId;
      }

      id = R.id.ivAppScreens;
      ImageView ivAppScreens = ViewBindings.findChildViewById(rootView, id);
      if (ivAppScreens == null) {
        break missingId;
      }

      id = R.id.layout12MonthsSubscription;
      View layout12MonthsSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layout12MonthsSubscription == null) {
        break missingId;
      }
      // The included view is wrapped in its nested binding as soon as it is found, before any of
      // the later lookups in this block run.
      FitnessPlansSubscriptionViewBinding binding_layout12MonthsSubscription = FitnessPlansSubscriptionViewBinding.bind(layout12MonthsSubscription);

      id = R.id.layoutOneMonthSubscription;
      View layoutOneMonthSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneMonthSubscription == null) {
        break missingId;
      }
      FitnessPlansSubscriptionViewBinding binding_layoutOneMonthSubscription = FitnessPlansSubscriptionViewBinding.bind(layoutOneMonthSubscription);

      id = R.id.subscriptionItemsLayout;
      LinearLayout subscriptionItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemsLayout == null) {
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // child was found.
      return new PageViewChallengeBinding((ConstraintLayout) rootView, btnSeeMore,
          dividerPrivacyPolicyTermsOfService, dividerRestorePurchasePrivacyPolicy,
          groupBottomActions, guidelineCenterVertical, iv100Pushups, iv200Situps, iv200Squats,
          iv20Pullups, iv7Minutes, ivAppScreens, binding_layout12MonthsSubscription,
          binding_layoutOneMonthSubscription, subscriptionItemsLayout, tvPrivacyPolicy,
          tvRestorePurchases, tvTermsOfServices, viewSubscriptionBackground);
    }
    // getResourceName returns the full package:type/entry form, so the message names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it; reaching here means the
    // layout lacks a view this class expects.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
