/*
 * Gives typed access to a BPM tile's text and image, either by inflating the layout or by wrapping
 * a view inflated elsewhere. Both inflate overloads end in bind, which looks up each child by id
 * in a fixed order and builds the holder only when all are found, so its public fields are never
 * null. A missing child makes bind throw with that id's name.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_bpm_item, a BPM tile of a selection row.
 */
public final class RmrLibraryBpmItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bpmClassText;

  @NonNull
  public final ImageView bpmImage;

  private RmrLibraryBpmItemBinding(@NonNull FrameLayout rootView, @NonNull TextView bpmClassText,
      @NonNull ImageView bpmImage) {
    this.rootView = rootView;
    this.bpmClassText = bpmClassText;
    this.bpmImage = bpmImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryBpmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryBpmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the returned root is always the tile and not the
    // parent; the parent only lets the inflater make layout params for the tile.
    View root = inflater.inflate(R.layout.rmr_library_bpm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryBpmItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bpmClassText;
      TextView bpmClassText = ViewBindings.findChildViewById(rootView, id);
      if (bpmClassText == null) {
        break missingId;
      }

      id = R.id.bpmImage;
      ImageView bpmImage = ViewBindings.findChildViewById(rootView, id);
      if (bpmImage == null) {
        break missingId;
      }

      return new RmrLibraryBpmItemBinding((FrameLayout) rootView, bpmClassText, bpmImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
