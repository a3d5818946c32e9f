/*
 * Gives typed access to the favorites screen's back button, list, empty-state text and progress
 * bar. Both inflate overloads pass the inflated root to bind, which finds the four children by id
 * and calls the private constructor only once every one exists, so a holder never carries a null
 * view. The root must be a LinearLayout, as bind casts it.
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
 * Binds rmr_library_dialog_fragment_favorites.
 */
public final class RmrLibraryDialogFragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final RecyclerView musicRecyclerViewFavorites;

  @NonNull
  public final TextView noFavoritesMessage;

  @NonNull
  public final ProgressBar progressBar;

  private RmrLibraryDialogFragmentFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull RecyclerView musicRecyclerViewFavorites,
      @NonNull TextView noFavoritesMessage, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.musicRecyclerViewFavorites = musicRecyclerViewFavorites;
    this.noFavoritesMessage = noFavoritesMessage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryDialogFragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without a parent's layout params; the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryDialogFragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rmr_library_dialog_fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryDialogFragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path with id still
    // holding the id that failed: if btnBack and musicRecyclerViewFavorites are found but
    // noFavoritesMessage is not, the break leaves id at R.id.noFavoritesMessage and progressBar is
    // never searched.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.musicRecyclerViewFavorites;
      RecyclerView musicRecyclerViewFavorites = ViewBindings.findChildViewById(rootView, id);
      if (musicRecyclerViewFavorites == null) {
        break missingId;
      }

      id = R.id.noFavoritesMessage;
      TextView noFavoritesMessage = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RmrLibraryDialogFragmentFavoritesBinding((LinearLayout) rootView, btnBack,
          musicRecyclerViewFavorites, noFavoritesMessage, progressBar);
    }
    // The resource name, in package:type/entry form, makes the message show which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
