/*
 * Binds the fragment_video_pager layout, whose root is a ScrollView, to a description TextView and
 * two WebViews. inflate inflates that layout and passes its root to bind. bind resolves the three
 * children by id in order and returns a binding holding them, or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class FragmentVideoPagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView rather than a plain
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final WebView firstVideoWebView;

  @NonNull
  public final WebView secondVideoWebView;

  private FragmentVideoPagerBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionTextView, @NonNull WebView firstVideoWebView,
      @NonNull WebView secondVideoWebView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.firstVideoWebView = firstVideoWebView;
    this.secondVideoWebView = secondVideoWebView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.firstVideoWebView;
      WebView firstVideoWebView = ViewBindings.findChildViewById(rootView, id);
      if (firstVideoWebView == null) {
        break missingId;
      }

      id = R.id.secondVideoWebView;
      WebView secondVideoWebView = ViewBindings.findChildViewById(rootView, id);
      if (secondVideoWebView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // ScrollView.
      return new FragmentVideoPagerBinding((ScrollView) rootView, descriptionTextView,
          firstVideoWebView, secondVideoWebView);
    }
    // Example: with descriptionTextView and firstVideoWebView present but secondVideoWebView
    // absent, id is R.id.secondVideoWebView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
