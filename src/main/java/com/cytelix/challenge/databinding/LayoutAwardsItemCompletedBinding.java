/*
 * Binds the layout_awards_item_completed tree: a ConstraintLayout root with an icon, a title, a
 * message, a status view and three share images. inflate builds the tree and passes it to bind.
 * bind looks up all seven children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. The root is cast and the private constructor called only after every
 * lookup succeeds, so the final fields are set together and none of them is null.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdCnTextView;

public final class LayoutAwardsItemCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView facebookShareImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView instagramShareImageView;

  @NonNull
  public final HelveticaNeueLTStdCnTextView messageTextView;

  /**
   * Bound as a plain View, so a view of any type with the statusView id satisfies bind; callers
   * get only View methods unless they cast it.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView titleTextView;

  @NonNull
  public final ImageView twitterShareImageView;

  /**
   * Called only from bind, with every argument already checked non-null.
   */
  private LayoutAwardsItemCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView facebookShareImageView, @NonNull ImageView iconImageView,
      @NonNull ImageView instagramShareImageView,
      @NonNull HelveticaNeueLTStdCnTextView messageTextView, @NonNull View statusView,
      @NonNull HelveticaNeueLTStdMdCnTextView titleTextView,
      @NonNull ImageView twitterShareImageView) {
    this.rootView = rootView;
    this.facebookShareImageView = facebookShareImageView;
    this.iconImageView = iconImageView;
    this.instagramShareImageView = instagramShareImageView;
    this.messageTextView = messageTextView;
    this.statusView = statusView;
    this.titleTextView = titleTextView;
    this.twitterShareImageView = twitterShareImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAwardsItemCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAwardsItemCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params match that container; attachToParent true with
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_awards_item_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAwardsItemCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The order decides which id is reported: with messageTextView and statusView both missing,
    // the block breaks at messageTextView, the fourth lookup, and statusView is never checked.
    missingId: {
      id = R.id.facebookShareImageView;
      ImageView facebookShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (facebookShareImageView == null) {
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
      HelveticaNeueLTStdCnTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast runs last, so a root of another type fails with
      // ClassCastException only after all seven children have been found.
      return new LayoutAwardsItemCompletedBinding((ConstraintLayout) rootView,
          facebookShareImageView, iconImageView, instagramShareImageView, messageTextView,
          statusView, titleTextView, twitterShareImageView);
    }
    // getResourceName expands the stored id to its full resource name, so the message ends in
    // id/statusView, for example, rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
