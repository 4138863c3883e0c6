/*
 * Wraps the profile_container layout so it can be inflated and passed around like the other
 * bindings, exposing only its ConstraintLayout root.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalronex.vconsol.R;

/** Binding for R.layout.profile_container; it binds no child views. */
public final class ProfileContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ProfileContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileContainerBinding bind(@NonNull View rootView) {
    // With no child to look up, this explicit check is the only guard against a null root; without
    // it, the null would pass the cast and reach the constructor, and the binding would hold a
    // null root despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast rejects any root that is not a ConstraintLayout with ClassCastException.
    return new ProfileContainerBinding((ConstraintLayout) rootView);
  }
}
