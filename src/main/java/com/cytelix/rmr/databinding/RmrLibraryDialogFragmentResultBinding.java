/*
 * Gives typed access to the result screen: back button, mix list, empty-result text, progress bar
 * and title under a LinearLayout root. Either inflate overload hands the new root to bind, which
 * looks up the five children by id and only then calls the private constructor, so every public
 * field holds a found view. If one is absent, bind throws instead of returning.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_dialog_fragment_result.
 */
public final class RmrLibraryDialogFragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final RecyclerView musicRecyclerView;

  @NonNull
  public final TextView noResultMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resultTitle;

  private RmrLibraryDialogFragmentResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull RecyclerView musicRecyclerView,
      @NonNull TextView noResultMessage, @NonNull ProgressBar progressBar,
      @NonNull TextView resultTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.musicRecyclerView = musicRecyclerView;
    this.noResultMessage = noResultMessage;
    this.progressBar = progressBar;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryDialogFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryDialogFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view itself, and addView below
    // attaches it only when asked; the parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.rmr_library_dialog_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryDialogFragmentResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the failed id out of the block: if the
    // first three are found but progressBar is not, the message names progressBar and resultTitle
    // is not looked up.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.musicRecyclerView;
      RecyclerView musicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (musicRecyclerView == null) {
        break missingId;
      }

      id = R.id.noResultMessage;
      TextView noResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast fails if the layout root is not a
      // LinearLayout.
      return new RmrLibraryDialogFragmentResultBinding((LinearLayout) rootView, btnBack,
          musicRecyclerView, noResultMessage, progressBar, resultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
