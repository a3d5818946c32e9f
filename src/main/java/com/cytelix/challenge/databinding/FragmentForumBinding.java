/*
 * Binds the fragment_forum layout: a web view, a horizontal bar of image views laid out in a
 * linear layout, a guideline and the root. inflate creates the tree and passes the root to bind.
 * bind looks up the seven children in order and either returns a fully filled object or throws,
 * naming the first id it could not find.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class FragmentForumBinding implements ViewBinding {
  /**
   * Private root reference; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * The container itself is bound, in addition to the image views that appear to sit inside it, so
   * the caller can show, hide or restyle the bar as a whole.
   */
  @NonNull
  public final LinearLayout bottomNavigationLinearLayout;

  /**
   * The web view is only referenced here. Settings, clients and the URL it loads are left to the
   * code using this object.
   */
  @NonNull
  public final WebView forumWebView;

  @NonNull
  public final ImageView forwardImageView;

  @NonNull
  public final Guideline guidelineHorizontal12;

  @NonNull
  public final ImageView homeImageView;

  @NonNull
  public final ImageView refreshImageView;

  /**
   * Reachable only from bind, so every field is set from a lookup already known to be non-null.
   */
  private FragmentForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull LinearLayout bottomNavigationLinearLayout,
      @NonNull WebView forumWebView, @NonNull ImageView forwardImageView,
      @NonNull Guideline guidelineHorizontal12, @NonNull ImageView homeImageView,
      @NonNull ImageView refreshImageView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.bottomNavigationLinearLayout = bottomNavigationLinearLayout;
    this.forumWebView = forumWebView;
    this.forwardImageView = forwardImageView;
    this.guidelineHorizontal12 = guidelineHorizontal12;
    this.homeImageView = homeImageView;
    this.refreshImageView = refreshImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the layout's root, which bind needs, while the parent,
    // if given, still decides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_forum, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation needs a non-null parent; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any missing view leaves this labelled block early, so the statements after the block run
    // only on failure.
    missingId: {
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bottomNavigationLinearLayout;
      LinearLayout bottomNavigationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLinearLayout == null) {
        break missingId;
      }

      id = R.id.forumWebView;
      // A layout element of another class under this id would throw ClassCastException at this
      // assignment, since the generic result is cast here.
      WebView forumWebView = ViewBindings.findChildViewById(rootView, id);
      if (forumWebView == null) {
        break missingId;
      }

      id = R.id.forwardImageView;
      ImageView forwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (forwardImageView == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal12;
      Guideline guidelineHorizontal12 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal12 == null) {
        break missingId;
      }

      id = R.id.homeImageView;
      ImageView homeImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeImageView == null) {
        break missingId;
      }

      id = R.id.refreshImageView;
      ImageView refreshImageView = ViewBindings.findChildViewById(rootView, id);
      if (refreshImageView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root element type makes this throw.
      return new FragmentForumBinding((ConstraintLayout) rootView, backImageView,
          bottomNavigationLinearLayout, forumWebView, forwardImageView, guidelineHorizontal12,
          homeImageView, refreshImageView);
    }
    // Example: with refreshImageView missing, the six earlier lookups succeed and id keeps
    // R.id.refreshImageView. That name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
