/*
 * Gives typed access to the views of the fragment_conference_share_info layout. Inflation and
 * binding are split: inflate only creates the view tree, and bind checks for compose_view and
 * stores it with the root, so a binding never exists with a missing view.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/**
 * Binding for R.layout.fragment_conference_share_info, with a single required ComposeView.
 */
public final class FragmentConferenceShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentConferenceShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the addView below is the only attach and happens
    // just when asked; it needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_conference_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceShareInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw.
      return new FragmentConferenceShareInfoBinding((ConstraintLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
