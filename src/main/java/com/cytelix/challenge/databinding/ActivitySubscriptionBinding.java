/*
 * Holds typed references to the views of the activity_subscription layout so callers can reach
 * them without repeated id lookups. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind finds each required child by id, turns the two included subscription
 * views into SubscriptionViewBinding objects, and passes everything to the private constructor. If
 * any id cannot be found, bind throws a NullPointerException naming the first missing id, so a
 * returned instance never has a null field. getRoot returns the ConstraintLayout that bind
 * received.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

/**
 * Instances cannot change: every field is final and set once in the private constructor, and only
 * bind calls that constructor.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a SubscriptionViewBinding built from the view with id annualView, not the raw view, so
   * callers reach the included view's children through it.
   */
  @NonNull
  public final SubscriptionViewBinding annualView;

  @NonNull
  public final ImageView closeImgView;

  /**
   * The three Guideline fields position other views through constraints and draw nothing
   * themselves, yet bind still requires each to be present.
   */
  @NonNull
  public final Guideline guidelineVertical3;

  @NonNull
  public final Guideline guidelineVertical33;

  @NonNull
  public final Guideline guidelineVertical67;

  @NonNull
  public final ImageView label1ImageView;

  @NonNull
  public final TextView label1TextView;

  @NonNull
  public final ImageView label2ImageView;

  @NonNull
  public final TextView label2TextView;

  @NonNull
  public final ImageView label3ImageView;

  @NonNull
  public final TextView label3TextView;

  @NonNull
  public final ImageView label4ImageView;

  @NonNull
  public final TextView label4TextView;

  @NonNull
  public final ImageView label5ImageView;

  @NonNull
  public final TextView label5TextView;

  /**
   * Built the same way as annualView, from the view with id monthlyView; both use
   * SubscriptionViewBinding, so the two included views are read through one binding type.
   */
  @NonNull
  public final SubscriptionViewBinding monthlyView;

  @NonNull
  public final TextView notesForUserFirstTextView;

  @NonNull
  public final TextView notesForUserSecondTextView;

  @NonNull
  public final TextView privacyPolicyTextView;

  @NonNull
  public final TextView restorePurchasesTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final LinearLayout subscriptionItemsLayout;

  @NonNull
  public final ProgressBar subscriptionProgressBar;

  @NonNull
  public final TextView termsAndConditionsTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvPromoText;

  /**
   * Being private, this constructor is reachable only from bind. Arguments must arrive in bind's
   * order; many neighbouring parameters share the type TextView or ImageView, so swapping two
   * would still compile but would store the wrong views.
   */
  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionViewBinding annualView, @NonNull ImageView closeImgView,
      @NonNull Guideline guidelineVertical3, @NonNull Guideline guidelineVertical33,
      @NonNull Guideline guidelineVertical67, @NonNull ImageView label1ImageView,
      @NonNull TextView label1TextView, @NonNull ImageView label2ImageView,
      @NonNull TextView label2TextView, @NonNull ImageView label3ImageView,
      @NonNull TextView label3TextView, @NonNull ImageView label4ImageView,
      @NonNull TextView label4TextView, @NonNull ImageView label5ImageView,
      @NonNull TextView label5TextView, @NonNull SubscriptionViewBinding monthlyView,
      @NonNull TextView notesForUserFirstTextView, @NonNull TextView notesForUserSecondTextView,
      @NonNull TextView privacyPolicyTextView, @NonNull TextView restorePurchasesTextView,
      @NonNull TextView subTitleTextView, @NonNull LinearLayout subscriptionItemsLayout,
      @NonNull ProgressBar subscriptionProgressBar, @NonNull TextView termsAndConditionsTextView,
      @NonNull TextView titleTextView, @NonNull TextView tvPromoText) {
    this.rootView = rootView;
    this.annualView = annualView;
    this.closeImgView = closeImgView;
    this.guidelineVertical3 = guidelineVertical3;
    this.guidelineVertical33 = guidelineVertical33;
    this.guidelineVertical67 = guidelineVertical67;
    this.label1ImageView = label1ImageView;
    this.label1TextView = label1TextView;
    this.label2ImageView = label2ImageView;
    this.label2TextView = label2TextView;
    this.label3ImageView = label3ImageView;
    this.label3TextView = label3TextView;
    this.label4ImageView = label4ImageView;
    this.label4TextView = label4TextView;
    this.label5ImageView = label5ImageView;
    this.label5TextView = label5TextView;
    this.monthlyView = monthlyView;
    this.notesForUserFirstTextView = notesForUserFirstTextView;
    this.notesForUserSecondTextView = notesForUserSecondTextView;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.restorePurchasesTextView = restorePurchasesTextView;
    this.subTitleTextView = subTitleTextView;
    this.subscriptionItemsLayout = subscriptionItemsLayout;
    this.subscriptionProgressBar = subscriptionProgressBar;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.titleTextView = titleTextView;
    this.tvPromoText = tvPromoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received as rootView, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add getRoot() to a window or view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is always false here. With attachToRoot true, LayoutInflater.inflate returns the parent
    // instead of the layout's root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for each required child in a fixed order, writing its id into id just before the
   * lookup, so on failure id still names the view that was not found. The root must be a
   * ConstraintLayout; otherwise the final cast throws ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the return with a single break and fall
    // through to the one shared error path below.
    missingId: {
      id = R.id.annualView;
      // The view's type comes from the variable it is assigned to; a view of an incompatible class
      // under a required id throws ClassCastException here rather than the missing-id exception.
      View annualView = ViewBindings.findChildViewById(rootView, id);
      if (annualView == null) {
        break missingId;
      }
      // The included view is bound right after its own lookup, before the remaining children are
      // searched; whatever SubscriptionViewBinding.bind does with it happens outside this block's
      // missing-id path.
      SubscriptionViewBinding binding_annualView = SubscriptionViewBinding.bind(annualView);

      id = R.id.closeImgView;
      ImageView closeImgView = ViewBindings.findChildViewById(rootView, id);
      if (closeImgView == null) {
        break missingId;
      }

      id = R.id.guidelineVertical3;
      Guideline guidelineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical3 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical33;
      Guideline guidelineVertical33 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical33 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical67;
      Guideline guidelineVertical67 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical67 == null) {
        break missingId;
      }

      id = R.id.label1ImageView;
      ImageView label1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (label1ImageView == null) {
        break missingId;
      }

      id = R.id.label1TextView;
      TextView label1TextView = ViewBindings.findChildViewById(rootView, id);
      if (label1TextView == null) {
        break missingId;
      }

      id = R.id.label2ImageView;
      ImageView label2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (label2ImageView == null) {
        break missingId;
      }

      id = R.id.label2TextView;
      TextView label2TextView = ViewBindings.findChildViewById(rootView, id);
      if (label2TextView == null) {
        break missingId;
      }

      id = R.id.label3ImageView;
      ImageView label3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (label3ImageView == null) {
        break missingId;
      }

      id = R.id.label3TextView;
      TextView label3TextView = ViewBindings.findChildViewById(rootView, id);
      if (label3TextView == null) {
        break missingId;
      }

      id = R.id.label4ImageView;
      ImageView label4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (label4ImageView == null) {
        break missingId;
      }

      id = R.id.label4TextView;
      TextView label4TextView = ViewBindings.findChildViewById(rootView, id);
      if (label4TextView == null) {
        break missingId;
      }

      id = R.id.label5ImageView;
      ImageView label5ImageView = ViewBindings.findChildViewById(rootView, id);
      if (label5ImageView == null) {
        break missingId;
      }

      id = R.id.label5TextView;
      TextView label5TextView = ViewBindings.findChildViewById(rootView, id);
      if (label5TextView == null) {
        break missingId;
      }

      id = R.id.monthlyView;
      View monthlyView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyView == null) {
        break missingId;
      }
      // Bound as soon as it is found, like annualView, before the remaining lookups run.
      SubscriptionViewBinding binding_monthlyView = SubscriptionViewBinding.bind(monthlyView);

      id = R.id.notesForUserFirstTextView;
      TextView notesForUserFirstTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesForUserFirstTextView == null) {
        break missingId;
      }

      id = R.id.notesForUserSecondTextView;
      TextView notesForUserSecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesForUserSecondTextView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextView;
      TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.restorePurchasesTextView;
      TextView restorePurchasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchasesTextView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionItemsLayout;
      LinearLayout subscriptionItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemsLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionProgressBar;
      ProgressBar subscriptionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProgressBar == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsTextView;
      TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvPromoText;
      TextView tvPromoText = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoText == null) {
        break missingId;
      }

      // Every lookup has returned a non-null view by this point, so each argument meets its
      // @NonNull annotation; the root cast is the only step left that can fail.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, binding_annualView,
          closeImgView, guidelineVertical3, guidelineVertical33, guidelineVertical67,
          label1ImageView, label1TextView, label2ImageView, label2TextView, label3ImageView,
          label3TextView, label4ImageView, label4TextView, label5ImageView, label5TextView,
          binding_monthlyView, notesForUserFirstTextView, notesForUserSecondTextView,
          privacyPolicyTextView, restorePurchasesTextView, subTitleTextView,
          subscriptionItemsLayout, subscriptionProgressBar, termsAndConditionsTextView,
          titleTextView, tvPromoText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry. For example, if closeImgView is missing, id holds R.id.closeImgView and
    // the message ends with :id/closeImgView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
