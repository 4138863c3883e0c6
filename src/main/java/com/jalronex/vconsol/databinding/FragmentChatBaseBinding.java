/*
 * Gives typed access to fragment_chat_base: its ConstraintLayout root, the compose_view that bind
 * insists on, and progressBar3 and tablet_fragment_container, looked up after that check passes.
 * The two inflate overloads inflate detached, optionally attach to the parent, then call bind.
 * bind throws a NullPointerException with the resource name if compose_view is absent, and
 * otherwise builds the binding with whatever the other lookups returned.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/**
 * Binding for R.layout.fragment_chat_base. progressBar3 and tabletFragmentContainer are nullable, so code using them must handle null; only composeView is checked.
 */
public final class FragmentChatBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @Nullable
  public final ProgressBar progressBar3;

  @Nullable
  public final FragmentContainerView tabletFragmentContainer;

  /**
   * Private, so bind is the sole source of instances; the two trailing arguments may be null.
   */
  private FragmentChatBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView, @Nullable ProgressBar progressBar3, @Nullable FragmentContainerView tabletFragmentContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.progressBar3 = progressBar3;
    this.tabletFragmentContainer = tabletFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_base, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if a null parent is paired with attachToParent true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Reached only after compose_view was found; a missing progressBar3 yields null with no
      // exception.
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, R.id.progressBar3);

      FragmentContainerView tabletFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.tablet_fragment_container);

      // The cast assumes the inflated root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentChatBaseBinding((ConstraintLayout) rootView, composeView, progressBar3, tabletFragmentContainer);
    }
    // id still holds compose_view, the one ID whose absence ends the block early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
