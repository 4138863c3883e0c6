/*
 * Binds the profile fragment layout: a constraint Group, a nested ConstraintLayout, an image view,
 * two text views, and an included sub-layout wrapped in its own ProfileContainerBinding. inflate
 * hands the inflated root to bind, which resolves the children by id in a fixed order. bind stops
 * at the first absent child and throws with its resource name. The included sub-layout is found as
 * a plain view and then bound by ProfileContainerBinding.bind, so the nested binding is built
 * before the remaining lookups run.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class IncludeProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout materialCardView;

  /**
   * Holds a nested binding rather than a view, built from the view with id profile_include.
   */
  @NonNull
  public final ProfileContainerBinding profileInclude;

  @NonNull
  public final ShapeableImageView profilePicImageView;

  @NonNull
  public final TextView txtEmailId;

  @NonNull
  public final TextView txtProfileName;

  private IncludeProfileFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ConstraintLayout materialCardView, @NonNull ProfileContainerBinding profileInclude,
      @NonNull ShapeableImageView profilePicImageView, @NonNull TextView txtEmailId,
      @NonNull TextView txtProfileName) {
    this.rootView = rootView;
    this.group = group;
    this.materialCardView = materialCardView;
    this.profileInclude = profileInclude;
    this.profilePicImageView = profilePicImageView;
    this.txtEmailId = txtEmailId;
    this.txtProfileName = txtProfileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.include_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProfileFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      ConstraintLayout materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.profile_include;
      // Looked up as a plain View, since only its presence is checked here before it is passed on.
      View profileInclude = ViewBindings.findChildViewById(rootView, id);
      if (profileInclude == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly. It skips the missing-id
      // message below, and no later lookup runs.
      ProfileContainerBinding binding_profileInclude = ProfileContainerBinding.bind(profileInclude);

      id = R.id.profilePicImageView;
      ShapeableImageView profilePicImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImageView == null) {
        break missingId;
      }

      id = R.id.txt_emailId;
      TextView txtEmailId = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailId == null) {
        break missingId;
      }

      id = R.id.txt_profileName;
      TextView txtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileName == null) {
        break missingId;
      }

      return new IncludeProfileFragmentBinding((ConstraintLayout) rootView, group, materialCardView,
          binding_profileInclude, profilePicImageView, txtEmailId, txtProfileName);
    }
    // id holds whichever lookup broke out. For example, with group present but profilePicImageView
    // missing, the message names profilePicImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
