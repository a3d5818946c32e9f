/*
 * Gives typed access to the search tag item layout, whose single view is both the root and the tag
 * text. Both inflate overloads end in bind, which needs no id lookup and only checks and casts the
 * root.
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
 * Binds rmr_library_layout_search_tag_item, whose root is the tag's TextView itself. rootView and
 * tvTagName are the same object.
 */
public final class RmrLibraryLayoutSearchTagItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTagName;

  private RmrLibraryLayoutSearchTagItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryLayoutSearchTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryLayoutSearchTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.rmr_library_layout_search_tag_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryLayoutSearchTagItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given is not a TextView.
    TextView tvTagName = (TextView) rootView;

    return new RmrLibraryLayoutSearchTagItemBinding((TextView) rootView, tvTagName);
  }
}
