/*
 * Gives typed access to the search screen: close and search buttons, a progress bar, the results
 * list and an androidx SearchView. Both inflate overloads pass the new root to bind, which finds
 * the five children by id in order and constructs the holder only if all exist. Otherwise it
 * throws with the first missing child's name.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_dialog_fragment_search.
 */
public final class RmrLibraryDialogFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseSearchScreen;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ProgressBar pbSearch;

  @NonNull
  public final RecyclerView rvSearchItems;

  @NonNull
  public final SearchView searchView;

  private RmrLibraryDialogFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseSearchScreen, @NonNull Button btnSearch,
      @NonNull ProgressBar pbSearch, @NonNull RecyclerView rvSearchItems,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.btnCloseSearchScreen = btnCloseSearchScreen;
    this.btnSearch = btnSearch;
    this.pbSearch = pbSearch;
    this.rvSearchItems = rvSearchItems;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryDialogFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryDialogFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rmr_library_dialog_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryDialogFragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block jumps to the error path on the first null, leaving id at that child: with
    // btnCloseSearchScreen and btnSearch found but pbSearch missing, the message names pbSearch.
    missingId: {
      id = R.id.btnCloseSearchScreen;
      Button btnCloseSearchScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearchScreen == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.pbSearch;
      ProgressBar pbSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbSearch == null) {
        break missingId;
      }

      id = R.id.rvSearchItems;
      RecyclerView rvSearchItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchItems == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The layout must declare the androidx.appcompat SearchView at this id; a view of another
      // class found here fails the assignment with ClassCastException instead of reaching the
      // missing-id path.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new RmrLibraryDialogFragmentSearchBinding((LinearLayout) rootView,
          btnCloseSearchScreen, btnSearch, pbSearch, rvSearchItems, searchView);
    }
    // Turns the failed id into its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
