/*
 * Binds the prifile_fragment layout, a FrameLayout with a required ComposeView and two optional
 * views, a FragmentContainerView and a ProgressBar. bind treats the two kinds differently. The
 * ComposeView must be present or an exception is thrown, while the optional views are looked up
 * without any check and kept as null when they are absent.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.prifile_fragment. */
public final class PrifileFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Nullable because bind stores whatever the lookup returns; callers must check it before use.
   */
  @Nullable
  public final FragmentContainerView profileFragmentContainerView;

  @Nullable
  public final ProgressBar progressBar5;

  private PrifileFragmentBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @Nullable FragmentContainerView profileFragmentContainerView, @Nullable ProgressBar progressBar5) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.profileFragmentContainerView = profileFragmentContainerView;
    this.progressBar5 = progressBar5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrifileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrifileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prifile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrifileFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This lookup does not go through id, so a missing container leaves id on compose_view and
      // never triggers the error path; the field simply becomes null.
      FragmentContainerView profileFragmentContainerView = ViewBindings.findChildViewById(rootView, R.id.profile_fragment_container_view);

      // Same rule as the container: absence of progressBar5 gives null, not an exception.
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, R.id.progressBar5);

      return new PrifileFragmentBinding((FrameLayout) rootView, composeView, profileFragmentContainerView, progressBar5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
