/*
 * Wraps the logo row's TextView root, inflating it or accepting a view inflated elsewhere; with no
 * children to find, bind only checks the root and casts it.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_layout_search_logo, the logo row, whose root is its only view.
 */
public final class RmrLibraryLayoutSearchLogoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RmrLibraryLayoutSearchLogoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryLayoutSearchLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryLayoutSearchLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rmr_library_layout_search_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryLayoutSearchLogoBinding bind(@NonNull View rootView) {
    // The root is the only required view, so a null root is the only missing-view case and is
    // reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a TextView; any other view makes this cast throw
    // ClassCastException.
    return new RmrLibraryLayoutSearchLogoBinding((TextView) rootView);
  }
}
