/*
 * Binds the fragment_select_contacts layout: a LinearLayout root with two required children, a
 * ComposeView with id compose_view and a FragmentContainerView with id tablet_fragment_container.
 * inflate creates the tree and hands it to bind. bind looks the children up in that order and
 * throws NullPointerException naming the first one it does not find.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.fragment_select_contacts. */
public final class FragmentSelectContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Required just like composeView; bind fails if the layout lacks it.
   */
  @NonNull
  public final FragmentContainerView tabletFragmentContainer;

  private FragmentSelectContactsBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull FragmentContainerView tabletFragmentContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.tabletFragmentContainer = tabletFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectContactsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at the moment, so the error path names whichever lookup failed.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Reassigned only after compose_view was found; for example, if both views are missing the
      // message names compose_view, since the first break leaves id unchanged.
      id = R.id.tablet_fragment_container;
      FragmentContainerView tabletFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabletFragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentSelectContactsBinding((LinearLayout) rootView, composeView, tabletFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
