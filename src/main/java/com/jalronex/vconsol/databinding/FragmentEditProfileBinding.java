/*
 * Binds the fragment_edit_profile layout: a LinearLayout root, an included layout wrapped in its
 * own IncludeEditProfileBinding, and two TextViews. inflate creates the tree and calls bind. bind
 * looks up the include, txt_cancel, and txt_save in that order and builds the binding only when
 * all three are found. The first lookup that fails stops the method and throws, naming that id.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.fragment_edit_profile. */
public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so this layout's root has to be a LinearLayout rather than
   * the FrameLayout the other bindings here use.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included layout, not the raw view found under
   * R.id.include_edit_profile.
   */
  @NonNull
  public final IncludeEditProfileBinding includeEditProfile;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSave;

  private FragmentEditProfileBinding(@NonNull LinearLayout rootView, @NonNull IncludeEditProfileBinding includeEditProfile, @NonNull TextView txtCancel, @NonNull TextView txtSave) {
    this.rootView = rootView;
    this.includeEditProfile = includeEditProfile;
    this.txtCancel = txtCancel;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_edit_profile;
      View includeEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (includeEditProfile == null) {
        break missingId;
      }
      // The include is wrapped before the two TextViews are looked up. Its binding object is what
      // gets stored in the field.
      IncludeEditProfileBinding binding_includeEditProfile = IncludeEditProfileBinding.bind(includeEditProfile);

      // id is reassigned before each lookup, so a break at any step leaves id naming the view that
      // failed.
      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_save;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      return new FragmentEditProfileBinding((LinearLayout) rootView, binding_includeEditProfile, txtCancel, txtSave);
    }
    // If several views are missing, the message names only the first in lookup order. For example,
    // when both txt_cancel and txt_save are absent, txt_cancel is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
