/*
 * Binds the consent-management software list item: a ConstraintLayout root holding ten views,
 * namely three ImageViews, four TextViews, two CheckBoxes and one plain separator View. inflate
 * builds the tree from R.layout.layout_consent_management_software_list_item and forwards the root
 * to bind. bind resolves each id in turn and constructs the binding only when all ten are found.
 * Each view is exposed as a final public field that callers read directly, and the binding keeps
 * no other state.
 */
package com.cytelix.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytelix.challenge.R;

public final class LayoutConsentManagementSoftwareListItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every public field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptResultImageView;

  @NonNull
  public final TextView acceptedTextView;

  @NonNull
  public final ImageView companyLogoImageView;

  @NonNull
  public final TextView companyTermsTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView expandImageView;

  /**
   * noCheckBox and okCheckBox are two independent CheckBox views. Nothing in this binding links
   * them, so any rule between their checked states must be enforced wherever they are used.
   */
  @NonNull
  public final CheckBox noCheckBox;

  @NonNull
  public final CheckBox okCheckBox;

  @NonNull
  public final View separatorLineView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so an instance exists only after bind has found all ten views.
   */
  private LayoutConsentManagementSoftwareListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptResultImageView, @NonNull TextView acceptedTextView,
      @NonNull ImageView companyLogoImageView, @NonNull TextView companyTermsTextView,
      @NonNull TextView descriptionTextView, @NonNull ImageView expandImageView,
      @NonNull CheckBox noCheckBox, @NonNull CheckBox okCheckBox,
      @NonNull View separatorLineView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.acceptResultImageView = acceptResultImageView;
    this.acceptedTextView = acceptedTextView;
    this.companyLogoImageView = companyLogoImageView;
    this.companyTermsTextView = companyTermsTextView;
    this.descriptionTextView = descriptionTextView;
    this.expandImageView = expandImageView;
    this.noCheckBox = noCheckBox;
    this.okCheckBox = okCheckBox;
    this.separatorLineView = separatorLineView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConsentManagementSoftwareListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConsentManagementSoftwareListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root instead of the parent,
    // which bind needs. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.layout_consent_management_software_list_item, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConsentManagementSoftwareListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this labeled block and skips the return. Lookups go in
    // field order, so a layout missing several ids reports only the earliest one.
    missingId: {
      id = R.id.acceptResultImageView;
      ImageView acceptResultImageView = ViewBindings.findChildViewById(rootView, id);
      if (acceptResultImageView == null) {
        break missingId;
      }

      id = R.id.acceptedTextView;
      TextView acceptedTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptedTextView == null) {
        break missingId;
      }

      id = R.id.companyLogoImageView;
      ImageView companyLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoImageView == null) {
        break missingId;
      }

      id = R.id.companyTermsTextView;
      TextView companyTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTermsTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.expandImageView;
      ImageView expandImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandImageView == null) {
        break missingId;
      }

      id = R.id.noCheckBox;
      // findChildViewById takes its return type from the assignment. A view with this id that is
      // not a CheckBox therefore fails here with ClassCastException instead of returning null.
      CheckBox noCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (noCheckBox == null) {
        break missingId;
      }

      id = R.id.okCheckBox;
      CheckBox okCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (okCheckBox == null) {
        break missingId;
      }

      id = R.id.separatorLineView;
      View separatorLineView = ViewBindings.findChildViewById(rootView, id);
      if (separatorLineView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutConsentManagementSoftwareListItemBinding((ConstraintLayout) rootView,
          acceptResultImageView, acceptedTextView, companyLogoImageView, companyTermsTextView,
          descriptionTextView, expandImageView, noCheckBox, okCheckBox, separatorLineView,
          titleTextView);
    }
    // If only separatorLineView is missing, for example, the eight lookups before it succeed, id
    // holds R.id.separatorLineView at the break, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
