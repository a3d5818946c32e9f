/*
 * Gives typed access to a category row: its title, its see more text and the RecyclerView that
 * holds its tiles. Both inflate overloads end in bind, which looks the three views up in a fixed
 * order and, at the first one absent, throws with that view's resource name. The root must be a
 * LinearLayout.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_mix_selection_category_item, a row of the mix selection.
 */
public final class RmrLibraryMixSelectionCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryMixes;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvSeeMore;

  private RmrLibraryMixSelectionCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategoryMixes, @NonNull TextView tvCategoryTitle,
      @NonNull TextView tvSeeMore) {
    this.rootView = rootView;
    this.rvCategoryMixes = rvCategoryMixes;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryMixSelectionCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryMixSelectionCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; the optional
    // add follows, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.rmr_library_mix_selection_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryMixSelectionCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order list, title, see more; if the list and the title are present
    // but tvSeeMore is not, id holds R.id.tvSeeMore when the block is left.
    missingId: {
      id = R.id.rvCategoryMixes;
      RecyclerView rvCategoryMixes = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryMixes == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root.
      return new RmrLibraryMixSelectionCategoryItemBinding((LinearLayout) rootView, rvCategoryMixes,
          tvCategoryTitle, tvSeeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
