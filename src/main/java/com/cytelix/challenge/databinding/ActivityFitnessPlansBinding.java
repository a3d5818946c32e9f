/*
 * Binds the inflated fitness plans layout to typed fields: a root ConstraintLayout, the close and
 * next buttons, six page views and the scrolling pager. inflate builds the view tree, optionally
 * adds it to a parent, and passes it to bind. bind looks up each of the nine children by ID in a
 * fixed order and builds the holder only when all of them are found. Callers then read the public
 * final fields, and getRoot gives the view to show or attach.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.fitnessplans.PagerScrollView;
import com.cytelix.challenge.ui.fitnessplans.pages.ChallengePageView;
import com.cytelix.challenge.ui.fitnessplans.pages.IntroPageView;
import com.cytelix.challenge.ui.fitnessplans.pages.MusicPageView;
import com.cytelix.challenge.ui.fitnessplans.pages.RunningAppsPageView;
import com.cytelix.challenge.ui.fitnessplans.pages.RunspacePageView;
import com.cytelix.challenge.ui.fitnessplans.pages.SubscriptionIntroPageView;

/**
 * Holds the views of R.layout.activity_fitness_plans: the pager, its six pages and the two buttons.
 */
public final class ActivityFitnessPlansBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it to ConstraintLayout, and only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ChallengePageView pageChallenge;

  @NonNull
  public final IntroPageView pageIntro;

  @NonNull
  public final SubscriptionIntroPageView pageIntroSubscription;

  @NonNull
  public final MusicPageView pageMusic;

  @NonNull
  public final RunningAppsPageView pageRunningApps;

  @NonNull
  public final RunspacePageView pageRunspace;

  @NonNull
  public final PagerScrollView scrollView;

  /**
   * Private, so a holder comes only from bind, after every view has been found non-null.
   */
  private ActivityFitnessPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose,
      @NonNull TextView btnNext,
      @NonNull ChallengePageView pageChallenge,
      @NonNull IntroPageView pageIntro,
      @NonNull SubscriptionIntroPageView pageIntroSubscription,
      @NonNull MusicPageView pageMusic,
      @NonNull RunningAppsPageView pageRunningApps,
      @NonNull RunspacePageView pageRunspace,
      @NonNull PagerScrollView scrollView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.pageChallenge = pageChallenge;
    this.pageIntro = pageIntro;
    this.pageIntroSubscription = pageIntroSubscription;
    this.pageMusic = pageMusic;
    this.pageRunningApps = pageRunningApps;
    this.pageRunspace = pageRunspace;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitnessPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitnessPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // leaving the view detached. addView below does the attaching, so bind always runs on the same
    // root.
    View root = inflater.inflate(R.layout.activity_fitness_plans, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitnessPlansBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any break leaves this labelled block and falls through to the throw. Only a full set of
    // views reaches the return.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches the views below rootView, so a child can sit at any depth in
      // the layout.
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.pageChallenge;
      // The generic result is cast to the variable's type. A view of another class under this ID
      // would therefore fail with ClassCastException, not return null.
      ChallengePageView pageChallenge = ViewBindings.findChildViewById(rootView, id);
      if (pageChallenge == null) {
        break missingId;
      }

      id = R.id.pageIntro;
      IntroPageView pageIntro = ViewBindings.findChildViewById(rootView, id);
      if (pageIntro == null) {
        break missingId;
      }

      id = R.id.pageIntroSubscription;
      SubscriptionIntroPageView pageIntroSubscription = ViewBindings.findChildViewById(rootView, id);
      if (pageIntroSubscription == null) {
        break missingId;
      }

      id = R.id.pageMusic;
      MusicPageView pageMusic = ViewBindings.findChildViewById(rootView, id);
      if (pageMusic == null) {
        break missingId;
      }

      id = R.id.pageRunningApps;
      RunningAppsPageView pageRunningApps = ViewBindings.findChildViewById(rootView, id);
      if (pageRunningApps == null) {
        break missingId;
      }

      id = R.id.pageRunspace;
      RunspacePageView pageRunspace = ViewBindings.findChildViewById(rootView, id);
      if (pageRunspace == null) {
        break missingId;
      }

      id = R.id.scrollView;
      PagerScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Every field is fixed from
      // here on.
      return new ActivityFitnessPlansBinding((ConstraintLayout) rootView, btnClose, btnNext, pageChallenge, pageIntro, pageIntroSubscription, pageMusic, pageRunningApps, pageRunspace, scrollView);
    }
    // getResourceName gives the full resource name, so a missing next button yields a message
    // ending in id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
