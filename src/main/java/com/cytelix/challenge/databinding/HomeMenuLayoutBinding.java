/*
 * Binds the home_menu_layout tree: the inflate overloads create it, and bind resolves the divider,
 * the menu RecyclerView, three logo images and the promo child by id. bind fails with a
 * NullPointerException that names the first id it cannot find. The promo child is not kept as a
 * raw view but wrapped in its own ItemPromoBinding, so its children are checked by that class's
 * bind during this one. Each field is set once in the private constructor, and layoutHomeMenu is
 * the root itself, the same object getRoot returns.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class HomeMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView drawerMenuRecyclerView;

  @NonNull
  public final ImageView facebookLogo;

  @NonNull
  public final ImageView instagramLogo;

  @NonNull
  public final ConstraintLayout layoutHomeMenu;

  /**
   * A nested binding for the promo child; its root is the view found under R.id.promoItem, and its
   * fields give access to that child's own views.
   */
  @NonNull
  public final ItemPromoBinding promoItem;

  @NonNull
  public final ImageView twitterLogo;

  private HomeMenuLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView drawerMenuRecyclerView, @NonNull ImageView facebookLogo,
      @NonNull ImageView instagramLogo, @NonNull ConstraintLayout layoutHomeMenu,
      @NonNull ItemPromoBinding promoItem, @NonNull ImageView twitterLogo) {
    this.rootView = rootView;
    this.divider = divider;
    this.drawerMenuRecyclerView = drawerMenuRecyclerView;
    this.facebookLogo = facebookLogo;
    this.instagramLogo = instagramLogo;
    this.layoutHomeMenu = layoutHomeMenu;
    this.promoItem = promoItem;
    this.twitterLogo = twitterLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but adds the view only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.home_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawerMenuRecyclerView;
      RecyclerView drawerMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.facebookLogo;
      ImageView facebookLogo = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogo == null) {
        break missingId;
      }

      id = R.id.instagramLogo;
      ImageView instagramLogo = ViewBindings.findChildViewById(rootView, id);
      if (instagramLogo == null) {
        break missingId;
      }

      // The root doubles as layoutHomeMenu; the cast throws ClassCastException if the root is not
      // a ConstraintLayout, and it is reached only once the first four lookups succeed.
      ConstraintLayout layoutHomeMenu = (ConstraintLayout) rootView;

      id = R.id.promoItem;
      View promoItem = ViewBindings.findChildViewById(rootView, id);
      if (promoItem == null) {
        break missingId;
      }
      // Delegates to ItemPromoBinding.bind, which throws its own NullPointerException naming an id
      // inside the promo child, such as imageViewPurchase, rather than one of this layout's ids;
      // that call also requires the child to be a ConstraintLayout.
      ItemPromoBinding binding_promoItem = ItemPromoBinding.bind(promoItem);

      id = R.id.twitterLogo;
      ImageView twitterLogo = ViewBindings.findChildViewById(rootView, id);
      if (twitterLogo == null) {
        break missingId;
      }

      return new HomeMenuLayoutBinding((ConstraintLayout) rootView, divider, drawerMenuRecyclerView,
          facebookLogo, instagramLogo, layoutHomeMenu, binding_promoItem, twitterLogo);
    }
    // id still holds the lookup that broke out, so a missing twitterLogo is reported even when
    // every other view, including the nested promo views, was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
