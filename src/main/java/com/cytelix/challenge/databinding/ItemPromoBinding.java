/*
 * Binds the item_promo tree, a ConstraintLayout root with a purchase image and a text view.
 * inflate creates the tree, and bind looks up imageViewPurchase and then
 * txtViewCaloriesAndDistance. bind throws a NullPointerException that names the first of them that
 * is absent. HomeMenuLayoutBinding also calls bind on its promo child, so the same checks run
 * there.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class ItemPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewPurchase;

  /**
   * The root itself under a second name; it and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout promoItem;

  @NonNull
  public final AppCompatTextView txtViewCaloriesAndDistance;

  private ItemPromoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewPurchase,
      @NonNull ConstraintLayout promoItem,
      @NonNull AppCompatTextView txtViewCaloriesAndDistance) {
    this.rootView = rootView;
    this.imageViewPurchase = imageViewPurchase;
    this.promoItem = promoItem;
    this.txtViewCaloriesAndDistance = txtViewCaloriesAndDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.imageViewPurchase;
      ImageView imageViewPurchase = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPurchase == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a root of the wrong type with imageViewPurchase
      // present fails here with ClassCastException before txtViewCaloriesAndDistance is checked.
      ConstraintLayout promoItem = (ConstraintLayout) rootView;

      id = R.id.txtViewCaloriesAndDistance;
      AppCompatTextView txtViewCaloriesAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCaloriesAndDistance == null) {
        break missingId;
      }

      return new ItemPromoBinding((ConstraintLayout) rootView, imageViewPurchase, promoItem,
          txtViewCaloriesAndDistance);
    }
    // If imageViewPurchase is missing, the break leaves id at R.id.imageViewPurchase, so the
    // message names it even when the text view is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
