/*
 * Holds direct references to the views of the fragment_workout_finish layout so callers can reach
 * them without their own lookups. The inflate overloads build the view tree and hand it to bind.
 * bind finds each required child by id in a fixed order, stops at the first one absent, and throws
 * a NullPointerException naming that id. Only when all fifteen are found does it call the private
 * constructor, so a binding never holds a partial set of views. getRoot returns the same
 * ConstraintLayout that rootConstraintLayout refers to.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.DIN1451StdEngschriftCnButton;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdItalicTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class FragmentWorkoutFinishBinding implements ViewBinding {
  /**
   * The view tree's root, kept private and exposed only through getRoot; bind stores the same
   * object here and in rootConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HelveticaNeueLTStdMdTextView awardNameTextView;

  @NonNull
  public final HelveticaNeueLTStdItalicTextView dateTextView;

  @NonNull
  public final DIN1451StdEngschriftCnButton doneButton;

  @NonNull
  public final ImageView facebookShareImageView;

  /**
   * The four Guideline fields are looked up like every other child, so bind requires each of them
   * just as it requires the visible views.
   */
  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final Guideline guidelineVertical10;

  @NonNull
  public final Guideline guidelineVertical50;

  @NonNull
  public final Guideline guidelineVertical90;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView headerTitleTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView instagramShareImageView;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView messageTextView;

  @NonNull
  public final DIN1451StdEngschriftCnButton restartButton;

  /**
   * Names the root itself rather than a child, so it is the same object as rootView and the value
   * of getRoot().
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView titleTextView;

  @NonNull
  public final ImageView twitterShareImageView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null when it
   * is stored in its final field.
   */
  private FragmentWorkoutFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull HelveticaNeueLTStdMdTextView awardNameTextView,
      @NonNull HelveticaNeueLTStdItalicTextView dateTextView,
      @NonNull DIN1451StdEngschriftCnButton doneButton, @NonNull ImageView facebookShareImageView,
      @NonNull Guideline guidelineHorizontal12, @NonNull Guideline guidelineVertical10,
      @NonNull Guideline guidelineVertical50, @NonNull Guideline guidelineVertical90,
      @NonNull HelveticaNeueLTStdRomanTextView headerTitleTextView,
      @NonNull ImageView iconImageView, @NonNull ImageView instagramShareImageView,
      @NonNull HelveticaNeueLTStdRomanTextView messageTextView,
      @NonNull DIN1451StdEngschriftCnButton restartButton,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull HelveticaNeueLTStdMdCnTextView titleTextView,
      @NonNull ImageView twitterShareImageView) {
    this.rootView = rootView;
    this.awardNameTextView = awardNameTextView;
    this.dateTextView = dateTextView;
    this.doneButton = doneButton;
    this.facebookShareImageView = facebookShareImageView;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.guidelineVertical10 = guidelineVertical10;
    this.guidelineVertical50 = guidelineVertical50;
    this.guidelineVertical90 = guidelineVertical90;
    this.headerTitleTextView = headerTitleTextView;
    this.iconImageView = iconImageView;
    this.instagramShareImageView = instagramShareImageView;
    this.messageTextView = messageTextView;
    this.restartButton = restartButton;
    this.rootConstraintLayout = rootConstraintLayout;
    this.titleTextView = titleTextView;
    this.twitterShareImageView = twitterShareImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the view will be placed in one.
   */
  @NonNull
  public static FragmentWorkoutFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching is left to
    // the next step; attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_workout_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all fifteen ids, not only on
   * one made by inflate.
   */
  @NonNull
  public static FragmentWorkoutFinishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The lookups run in a fixed order and the first null ends the block, so with several views
    // absent only the earliest is reported: if dateTextView and twitterShareImageView are both
    // gone, id still holds R.id.dateTextView at the break and the message names that one.
    missingId: {
      id = R.id.awardNameTextView;
      HelveticaNeueLTStdMdTextView awardNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (awardNameTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      HelveticaNeueLTStdItalicTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      DIN1451StdEngschriftCnButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.facebookShareImageView;
      ImageView facebookShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (facebookShareImageView == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical10;
      Guideline guidelineVertical10 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical10 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical50;
      Guideline guidelineVertical50 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical50 == null) {
        break missingId;
      }

      id = R.id.guidelineVertical90;
      Guideline guidelineVertical90 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical90 == null) {
        break missingId;
      }

      id = R.id.headerTitleTextView;
      HelveticaNeueLTStdRomanTextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.instagramShareImageView;
      ImageView instagramShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (instagramShareImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      HelveticaNeueLTStdRomanTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.restartButton;
      DIN1451StdEngschriftCnButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      // The root is cast here, after thirteen successful lookups; a root that is not a
      // ConstraintLayout fails with ClassCastException at this point, while a missing earlier
      // child is reported first.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      HelveticaNeueLTStdMdCnTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.twitterShareImageView;
      ImageView twitterShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (twitterShareImageView == null) {
        break missingId;
      }

      return new FragmentWorkoutFinishBinding((ConstraintLayout) rootView, awardNameTextView,
          dateTextView, doneButton, facebookShareImageView, guidelineHorizontal12,
          guidelineVertical10, guidelineVertical50, guidelineVertical90, headerTitleTextView,
          iconImageView, instagramShareImageView, messageTextView, restartButton,
          rootConstraintLayout, titleTextView, twitterShareImageView);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into the full package:type/entry name, ending in id/dateTextView for example, instead of the
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
