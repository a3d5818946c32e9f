/*
 * Wraps the share-image layout and gives typed access to its root ConstraintLayout, one ImageView
 * and four text views in custom font classes. Both inflate overloads end in bind, and bind also
 * accepts a view tree the caller already holds. bind resolves every child once, so the public
 * fields are final and none of them is null after construction. If an expected ID is absent from
 * the layout, bind throws a NullPointerException naming that ID and never returns a partly filled
 * binding.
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
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdItalicTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdCnTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdMdTextView;
import com.cytelix.challenge.ui.generic.view.HelveticaNeueLTStdRomanTextView;

public final class LayoutShareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HelveticaNeueLTStdMdTextView awardNameTextView;

  @NonNull
  public final HelveticaNeueLTStdItalicTextView dateTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final HelveticaNeueLTStdRomanTextView messageTextView;

  /**
   * This holds the same object as the private root, because bind assigns the cast root view here
   * instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout shareImageConstraintLayout;

  @NonNull
  public final HelveticaNeueLTStdMdCnTextView titleTextView;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which makes
   * sure every argument was found.
   */
  private LayoutShareImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull HelveticaNeueLTStdMdTextView awardNameTextView,
      @NonNull HelveticaNeueLTStdItalicTextView dateTextView, @NonNull ImageView iconImageView,
      @NonNull HelveticaNeueLTStdRomanTextView messageTextView,
      @NonNull ConstraintLayout shareImageConstraintLayout,
      @NonNull HelveticaNeueLTStdMdCnTextView titleTextView) {
    this.rootView = rootView;
    this.awardNameTextView = awardNameTextView;
    this.dateTextView = dateTextView;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.shareImageConstraintLayout = shareImageConstraintLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params from, and the returned
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root and not the
    // parent, which means bind receives the right view. Attaching is done separately below, when
    // requested.
    View root = inflater.inflate(R.layout.layout_share_image, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Control then falls
    // to the throw with id still holding the ID that was not found.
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

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      HelveticaNeueLTStdRomanTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout shareImageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      HelveticaNeueLTStdMdCnTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new LayoutShareImageBinding((ConstraintLayout) rootView, awardNameTextView,
          dateTextView, iconImageView, messageTextView, shareImageConstraintLayout, titleTextView);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
