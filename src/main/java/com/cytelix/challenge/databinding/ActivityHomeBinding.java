/*
 * Binds the home layout to typed fields: a root ConstraintLayout, a plain border view and two
 * included layouts. Each included layout is wrapped in its own generated binding, so its views are
 * reached through contentHome or homeMenu. bind finds each child by ID, in the order border,
 * contentHome, homeMenu. For the two includes, it hands the found view to that layout's bind.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

/**
 * Holds the views of activity_home: the drawer menu under the content that slides over it, and
 * the border between them. The navigation host sits in the content and is found by its id.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  /**
   * Nested binding for the included content layout, built from the view found under
   * R.id.contentHome.
   */
  @NonNull
  public final ContentHomeBinding contentHome;

  /**
   * Nested binding for the included menu layout, built from the view found under R.id.homeMenu.
   */
  @NonNull
  public final HomeMenuLayoutBinding homeMenu;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ContentHomeBinding contentHome, @NonNull HomeMenuLayoutBinding homeMenu) {
    this.rootView = rootView;
    this.border = border;
    this.contentHome = contentHome;
    this.homeMenu = homeMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout params without attaching. addView attaches only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leads the exception to name the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.contentHome;
      // The include is found as a plain View, because its real type belongs to the nested layout
      // and is left to the nested bind.
      View contentHome = ViewBindings.findChildViewById(rootView, id);
      if (contentHome == null) {
        break missingId;
      }
      // The nested bind receives the include's root view, so the included layout's own IDs are
      // looked up below that view.
      ContentHomeBinding binding_contentHome = ContentHomeBinding.bind(contentHome);

      id = R.id.homeMenu;
      View homeMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeMenu == null) {
        break missingId;
      }
      HomeMenuLayoutBinding binding_homeMenu = HomeMenuLayoutBinding.bind(homeMenu);

      // The cast requires the home layout's root to be a ConstraintLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, border, binding_contentHome,
          binding_homeMenu);
    }
    // Reached only through a break, with id set to the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
