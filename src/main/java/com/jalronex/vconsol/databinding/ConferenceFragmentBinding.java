/*
 * Binds the conference_fragment layout, whose only required child is a ComposeView, while three
 * other views are looked up but may be absent. Because those three are nullable fields, bind
 * succeeds whether or not the inflated tree contains them. Callers must null-check guideline5,
 * progressBar3 and tabletFragmentContainer before use, while composeView is never null on a
 * returned binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class ConferenceFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Null when the inflated layout lacks guideline5; no missing-view error is raised for it.
   */
  @Nullable
  public final Guideline guideline5;

  @Nullable
  public final ProgressBar progressBar3;

  @Nullable
  public final FragmentContainerView tabletFragmentContainer;

  private ConferenceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @Nullable Guideline guideline5,
      @Nullable ProgressBar progressBar3, @Nullable FragmentContainerView tabletFragmentContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.guideline5 = guideline5;
    this.progressBar3 = progressBar3;
    this.tabletFragmentContainer = tabletFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Only compose_view is checked: if it is absent, id still holds R.id.compose_view and bind
      // throws, whereas absence of the other three never throws.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // These views exist only in some layout variants.
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);

      // Found without assigning id, so a miss simply leaves progressBar3 null.
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, R.id.progressBar3);

      FragmentContainerView tabletFragmentContainer = ViewBindings.findChildViewById(rootView,
          R.id.tablet_fragment_container);

      // The nullable lookup results pass straight through to the fields unchanged.
      return new ConferenceFragmentBinding((ConstraintLayout) rootView, composeView, guideline5,
          progressBar3, tabletFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
