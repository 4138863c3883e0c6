/*
 * Inflates or binds the webinar view layout, whose binding holds only its FrameLayout root and no
 * child views. With nothing to look up, bind just checks for null and casts.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalronex.vconsol.R;

public final class WebinarViewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WebinarViewFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebinarViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebinarViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the root is added below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.webinar_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebinarViewFragmentBinding bind(@NonNull View rootView) {
    // This null check is bind's only validation, since the layout has no required children; a null
    // root fails here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout; any other view type throws ClassCastException on this cast.
    return new WebinarViewFragmentBinding((FrameLayout) rootView);
  }
}
