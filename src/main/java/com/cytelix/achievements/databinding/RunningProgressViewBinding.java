/*
 * Builds the typed view handles for the running progress panel: three total counters, a distance
 * counter with its description, an icon and a progress bar. inflate makes the view tree and passes
 * its root to bind. bind looks up all seven ids in a fixed order and leaves at the first miss,
 * naming that id in a NullPointerException. bind can also be called on a tree inflated elsewhere,
 * as long as its root is a LinearLayout holding these ids.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;

/**
 * Typed handles to running_progress_view: its LinearLayout root and the views the code reaches by id.
 */
public final class RunningProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceCounter;

  @NonNull
  public final TextView distanceDescription;

  @NonNull
  public final ImageView runningIcon;

  @NonNull
  public final ProgressBar runningProgress;

  @NonNull
  public final TextView totalCalsCounter;

  @NonNull
  public final TextView totalDistanceCounter;

  @NonNull
  public final TextView totalRunsCounter;

  private RunningProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceCounter, @NonNull TextView distanceDescription,
      @NonNull ImageView runningIcon, @NonNull ProgressBar runningProgress,
      @NonNull TextView totalCalsCounter, @NonNull TextView totalDistanceCounter,
      @NonNull TextView totalRunsCounter) {
    this.rootView = rootView;
    this.distanceCounter = distanceCounter;
    this.distanceDescription = distanceDescription;
    this.runningIcon = runningIcon;
    this.runningProgress = runningProgress;
    this.totalCalsCounter = totalCalsCounter;
    this.totalDistanceCounter = totalDistanceCounter;
    this.totalRunsCounter = totalRunsCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunningProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's XML layout
    // params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is asked for, so the inflater returns the layout's own
    // root for bind rather than the parent. The parent is attached by hand below and must not be
    // null then.
    View root = inflater.inflate(R.layout.running_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunningProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, so when several views are absent the error names the
    // first one in that order. For example, a layout missing both runningIcon and totalRunsCounter
    // reports runningIcon.
    missingId: {
      id = R.id.distanceCounter;
      TextView distanceCounter = ViewBindings.findChildViewById(rootView, id);
      if (distanceCounter == null) {
        break missingId;
      }

      id = R.id.distanceDescription;
      TextView distanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (distanceDescription == null) {
        break missingId;
      }

      id = R.id.runningIcon;
      ImageView runningIcon = ViewBindings.findChildViewById(rootView, id);
      if (runningIcon == null) {
        break missingId;
      }

      id = R.id.runningProgress;
      // findChildViewById returns the found view as the generic type. A view of another class
      // under this id therefore fails with ClassCastException at this assignment.
      ProgressBar runningProgress = ViewBindings.findChildViewById(rootView, id);
      if (runningProgress == null) {
        break missingId;
      }

      id = R.id.totalCalsCounter;
      TextView totalCalsCounter = ViewBindings.findChildViewById(rootView, id);
      if (totalCalsCounter == null) {
        break missingId;
      }

      id = R.id.totalDistanceCounter;
      TextView totalDistanceCounter = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceCounter == null) {
        break missingId;
      }

      id = R.id.totalRunsCounter;
      TextView totalRunsCounter = ViewBindings.findChildViewById(rootView, id);
      if (totalRunsCounter == null) {
        break missingId;
      }

      // Reached only once all seven are non-null, so each public field of a returned binding is
      // set.
      return new RunningProgressViewBinding((LinearLayout) rootView, distanceCounter,
          distanceDescription, runningIcon, runningProgress, totalCalsCounter, totalDistanceCounter,
          totalRunsCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
