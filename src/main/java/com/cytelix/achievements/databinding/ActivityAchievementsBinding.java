/*
 * Wraps activity_achievements, a LinearLayout holding an included header, a TabLayout and a
 * FragmentContainerView. bind finds the header's root by id and binds it with
 * AchievementsHeaderBinding, then finds the tab layout and the fragment container. A returned
 * binding therefore gives typed access into the header as well.
 */
package com.cytelix.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.achievements.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed handles to activity_achievements: its LinearLayout root and the views the code reaches by id.
 */
public final class ActivityAchievementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included header's own binding, not a View; its views are reached as header.ivClose and so
   * on.
   */
  @NonNull
  public final AchievementsHeaderBinding header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Private; bind constructs it after every lookup succeeds.
   */
  private ActivityAchievementsBinding(@NonNull LinearLayout rootView,
      @NonNull AchievementsHeaderBinding header, @NonNull TabLayout tabLayout,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; addView attaches afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // Found as a plain View: only the include's root is checked here, and the header binding
      // checks its children below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Throws the header's own NullPointerException if one of its views is absent, before
      // tabLayout or fragmentContainerView are looked up.
      AchievementsHeaderBinding binding_header = AchievementsHeaderBinding.bind(header);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      return new ActivityAchievementsBinding((LinearLayout) rootView, binding_header, tabLayout,
          fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
