/*
 * Gives typed access to a search category entry: its name text and the list of its tags. Both
 * inflate overloads hand the new root to bind, which requires both children and otherwise throws
 * naming the one not found.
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
 * Binds rmr_library_layout_search_category_item, a tag category of the search screen.
 */
public final class RmrLibraryLayoutSearchCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryTags;

  @NonNull
  public final TextView tvCategoryName;

  private RmrLibraryLayoutSearchCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategoryTags, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.rvCategoryTags = rvCategoryTags;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryLayoutSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryLayoutSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rmr_library_layout_search_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryLayoutSearchCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // rvCategoryTags is looked up first, so if both children are missing the error names
    // rvCategoryTags; if only tvCategoryName is missing, id holds R.id.tvCategoryName when the
    // break is taken.
    missingId: {
      id = R.id.rvCategoryTags;
      RecyclerView rvCategoryTags = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryTags == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new RmrLibraryLayoutSearchCategoryItemBinding((LinearLayout) rootView, rvCategoryTags,
          tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message identifies which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
