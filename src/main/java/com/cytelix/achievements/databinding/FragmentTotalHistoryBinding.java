/*
 * Builds the typed view handles for the total history screen: the history list, a counter and a
 * label for total workouts, and the login text. inflate produces the tree and passes its root to
 * bind. bind checks each of the four ids in turn and throws at the first one it cannot find, so a
 * returned binding has every handle set.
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

/**
 * Typed handles to fragment_total_history: its LinearLayout root and the views the code reaches by id.
 */
public final class FragmentTotalHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTotalHistory;

  @NonNull
  public final TextView totalWorkoutsCounter;

  @NonNull
  public final TextView totalWorkoutsLabel;

  @NonNull
  public final TextView tvLogin;

  private FragmentTotalHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTotalHistory, @NonNull TextView totalWorkoutsCounter,
      @NonNull TextView totalWorkoutsLabel, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.rvTotalHistory = rvTotalHistory;
    this.totalWorkoutsCounter = totalWorkoutsCounter;
    this.totalWorkoutsLabel = totalWorkoutsLabel;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotalHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotalHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps bind working on the layout's own
    // root. With attach true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_total_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotalHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTotalHistory;
      RecyclerView rvTotalHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvTotalHistory == null) {
        break missingId;
      }

      id = R.id.totalWorkoutsCounter;
      TextView totalWorkoutsCounter = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkoutsCounter == null) {
        break missingId;
      }

      id = R.id.totalWorkoutsLabel;
      TextView totalWorkoutsLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkoutsLabel == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when all four lookups found their view.
      return new FragmentTotalHistoryBinding((LinearLayout) rootView, rvTotalHistory,
          totalWorkoutsCounter, totalWorkoutsLabel, tvLogin);
    }
    // id holds the lookup that failed, and getResourceName gives its full package:id/name form. So
    // a missing totalWorkoutsLabel is named by that id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
