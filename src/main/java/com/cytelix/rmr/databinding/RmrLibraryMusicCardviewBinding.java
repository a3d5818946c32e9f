/*
 * Gives typed access to the tile's cover image, BPM text, tags text and progress bar. inflate
 * creates the views without attaching, adds them when asked, and hands the root to bind. bind
 * finds the four children by id in field order and builds the binding only when all exist;
 * otherwise it reports the first id it could not find.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_music_cardview, a tile of the result grid.
 */
public final class RmrLibraryMusicCardviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardviewBpm;

  @NonNull
  public final ImageView cardviewImageCover;

  @NonNull
  public final TextView cardviewTags;

  @NonNull
  public final ProgressBar progressBar;

  private RmrLibraryMusicCardviewBinding(@NonNull CardView rootView, @NonNull TextView cardviewBpm,
      @NonNull ImageView cardviewImageCover, @NonNull TextView cardviewTags,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cardviewBpm = cardviewBpm;
    this.cardviewImageCover = cardviewImageCover;
    this.cardviewTags = cardviewTags;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryMusicCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryMusicCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent true it must not be
    // null.
    View root = inflater.inflate(R.layout.rmr_library_music_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryMusicCardviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when the block breaks it names the missing view: e.g.
    // if only progressBar is absent, the message ends with its resource name.
    missingId: {
      id = R.id.cardviewBpm;
      TextView cardviewBpm = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBpm == null) {
        break missingId;
      }

      id = R.id.cardviewImageCover;
      ImageView cardviewImageCover = ViewBindings.findChildViewById(rootView, id);
      if (cardviewImageCover == null) {
        break missingId;
      }

      id = R.id.cardviewTags;
      TextView cardviewTags = ViewBindings.findChildViewById(rootView, id);
      if (cardviewTags == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only reached with all four views found; the root must be a CardView or the cast throws.
      return new RmrLibraryMusicCardviewBinding((CardView) rootView, cardviewBpm,
          cardviewImageCover, cardviewTags, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
