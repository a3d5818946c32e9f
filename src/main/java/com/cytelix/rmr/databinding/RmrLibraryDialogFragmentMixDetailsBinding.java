/*
 * Gives typed access to the mix details screen: three buttons, the mix art and five text views
 * inside a ScrollView root. Both inflate overloads send the inflated root to bind, which looks up
 * all nine children by id in a fixed order. It builds the holder through the private constructor
 * only when each one exists. A missing child stops the lookups and raises NullPointerException
 * naming that child, so callers can use the public fields without null checks.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_dialog_fragment_mix_details.
 */
public final class RmrLibraryDialogFragmentMixDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final ImageView ivMixArt;

  @NonNull
  public final TextView tvMixArtists;

  @NonNull
  public final TextView tvMixBpm;

  @NonNull
  public final TextView tvMixDescription;

  @NonNull
  public final TextView tvMixGenre;

  @NonNull
  public final TextView tvMixTitle;

  private RmrLibraryDialogFragmentMixDetailsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnBack, @NonNull Button btnFavorite, @NonNull Button btnPlay,
      @NonNull ImageView ivMixArt, @NonNull TextView tvMixArtists, @NonNull TextView tvMixBpm,
      @NonNull TextView tvMixDescription, @NonNull TextView tvMixGenre,
      @NonNull TextView tvMixTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnPlay = btnPlay;
    this.ivMixArt = ivMixArt;
    this.tvMixArtists = tvMixArtists;
    this.tvMixBpm = tvMixBpm;
    this.tvMixDescription = tvMixDescription;
    this.tvMixGenre = tvMixGenre;
    this.tvMixTitle = tvMixTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryDialogFragmentMixDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller, who gets the ScrollView from
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryDialogFragmentMixDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater make layout params for the
    // ScrollView from that parent; attaching happens afterwards, so the returned root is the
    // ScrollView.
    View root = inflater.inflate(R.layout.rmr_library_dialog_fragment_mix_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryDialogFragmentMixDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the failed child and
    // later ones are never tried: with all buttons and ivMixArt present but tvMixArtists absent,
    // the error names tvMixArtists and the four text views after it are skipped.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.ivMixArt;
      ImageView ivMixArt = ViewBindings.findChildViewById(rootView, id);
      if (ivMixArt == null) {
        break missingId;
      }

      id = R.id.tvMixArtists;
      TextView tvMixArtists = ViewBindings.findChildViewById(rootView, id);
      if (tvMixArtists == null) {
        break missingId;
      }

      id = R.id.tvMixBpm;
      TextView tvMixBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvMixBpm == null) {
        break missingId;
      }

      id = R.id.tvMixDescription;
      TextView tvMixDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMixDescription == null) {
        break missingId;
      }

      id = R.id.tvMixGenre;
      TextView tvMixGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvMixGenre == null) {
        break missingId;
      }

      id = R.id.tvMixTitle;
      TextView tvMixTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMixTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; another root type throws
      // ClassCastException here rather than the missing-id error.
      return new RmrLibraryDialogFragmentMixDetailsBinding((ScrollView) rootView, btnBack,
          btnFavorite, btnPlay, ivMixArt, tvMixArtists, tvMixBpm, tvMixDescription, tvMixGenre,
          tvMixTitle);
    }
    // getResourceName gives the id in package:type/entry form, so the message shows the view's
    // name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
