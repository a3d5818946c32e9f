/*
 * Gives typed access to the mix player dialog: four control buttons, the panel and toolbar
 * layouts, a frame for the selection view and the mix title. Both inflate overloads route the
 * inflated root through bind, which checks all eight children by id before the private constructor
 * runs. A holder therefore exists only when the layout is complete. The first child not found
 * stops the checks, and its name goes into a NullPointerException.
 */
package com.cytelix.rmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.rmr.R;

/**
 * Binds rmr_library_dialog_mix_player.
 */
public final class RmrLibraryDialogMixPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExpand;

  @NonNull
  public final Button btnHide;

  @NonNull
  public final Button btnPlayPause;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final LinearLayout playerPanel;

  @NonNull
  public final LinearLayout playerToolbar;

  /**
   * The binding only finds selectionContainer; it adds nothing to it.
   */
  @NonNull
  public final FrameLayout selectionContainer;

  @NonNull
  public final TextView tvMixTitle;

  private RmrLibraryDialogMixPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExpand, @NonNull Button btnHide, @NonNull Button btnPlayPause,
      @NonNull Button btnSkip, @NonNull LinearLayout playerPanel,
      @NonNull LinearLayout playerToolbar, @NonNull FrameLayout selectionContainer,
      @NonNull TextView tvMixTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnHide = btnHide;
    this.btnPlayPause = btnPlayPause;
    this.btnSkip = btnSkip;
    this.playerPanel = playerPanel;
    this.playerToolbar = playerToolbar;
    this.selectionContainer = selectionContainer;
    this.tvMixTitle = tvMixTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmrLibraryDialogMixPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmrLibraryDialogMixPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the LinearLayout itself; attaching follows
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rmr_library_dialog_mix_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmrLibraryDialogMixPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and each sets id first, so the error always names the
    // earliest missing child: if btnSkip is the first absent view, the block breaks with id at
    // R.id.btnSkip and the four lookups after it never run.
    missingId: {
      id = R.id.btnExpand;
      Button btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnHide;
      Button btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      Button btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.playerPanel;
      LinearLayout playerPanel = ViewBindings.findChildViewById(rootView, id);
      if (playerPanel == null) {
        break missingId;
      }

      id = R.id.playerToolbar;
      LinearLayout playerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playerToolbar == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      FrameLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.tvMixTitle;
      TextView tvMixTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMixTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's root must be one; any other type throws
      // ClassCastException here.
      return new RmrLibraryDialogMixPlayerBinding((LinearLayout) rootView, btnExpand, btnHide,
          btnPlayPause, btnSkip, playerPanel, playerToolbar, selectionContainer, tvMixTitle);
    }
    // Only reached via a break; the resource name makes the message name the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
