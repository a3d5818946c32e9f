/*
 * Builds the typed view handles for the seven minute achievements screen. The short inflate form
 * calls the long one, which inflates the layout and passes its root to bind. bind finds the
 * workouts progress view, the list and the two text views by id in order and gives up at the first
 * that is missing. getRoot returns the LinearLayout at the top, and the binding keeps references
 * only.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;
import com.cytelix.achievements.presentation.current.workouts.WorkoutsProgressView;

/**
 * Typed handles to fragment_current_seven_minute_achievements: its LinearLayout root and the views the code reaches by id.
 */
public final class FragmentCurrentSevenMinuteAchievementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WorkoutsProgressView progressView;

  @NonNull
  public final RecyclerView rvAchievements;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNoAchievements;

  private FragmentCurrentSevenMinuteAchievementsBinding(@NonNull LinearLayout rootView,
      @NonNull WorkoutsProgressView progressView, @NonNull RecyclerView rvAchievements,
      @NonNull TextView tvLogin, @NonNull TextView tvNoAchievements) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.rvAchievements = rvAchievements;
    this.tvLogin = tvLogin;
    this.tvNoAchievements = tvNoAchievements;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSevenMinuteAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentSevenMinuteAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only borrows the parent for layout params. The
    // addView below does the attaching and needs a non-null parent when asked to.
    View root = inflater.inflate(R.layout.fragment_current_seven_minute_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentSevenMinuteAchievementsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view jumps past the return to the shared error below, leaving id at that view. For
    // example, a layout without progressView fails before any other lookup runs.
    missingId: {
      id = R.id.progressView;
      WorkoutsProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rvAchievements;
      RecyclerView rvAchievements = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievements == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNoAchievements;
      TextView tvNoAchievements = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAchievements == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCurrentSevenMinuteAchievementsBinding((LinearLayout) rootView,
          progressView, rvAchievements, tvLogin, tvNoAchievements);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
