/*
 * Binds the contacts_base_fragment layout: one ComposeView that must exist and three views that
 * may not. bind checks only the ComposeView, then looks up guideline19, progressBar4 and
 * tabletFragmentContainer with no check, so those fields can be null. Code using them must test
 * for null first, while composeView is non-null on any returned binding.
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

public final class ContactsBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Null whenever the inflated layout has no guideline19 view.
   */
  @Nullable
  public final Guideline guideline19;

  @Nullable
  public final ProgressBar progressBar4;

  @Nullable
  public final FragmentContainerView tabletFragmentContainer;

  private ContactsBaseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @Nullable Guideline guideline19,
      @Nullable ProgressBar progressBar4, @Nullable FragmentContainerView tabletFragmentContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.guideline19 = guideline19;
    this.progressBar4 = progressBar4;
    this.tabletFragmentContainer = tabletFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false gives the root layout params matching parent while keeping root as
    // the return value; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.contacts_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsBaseFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // compose_view is the only ID whose absence aborts bind; id stays R.id.compose_view for the
      // error message.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // These views exist only in some layout variants.
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, R.id.guideline19);

      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, R.id.progressBar4);

      // The ID is passed directly rather than through id, so a miss here never reaches the error
      // path.
      FragmentContainerView tabletFragmentContainer = ViewBindings.findChildViewById(rootView,
          R.id.tablet_fragment_container);

      return new ContactsBaseFragmentBinding((ConstraintLayout) rootView, composeView, guideline19,
          progressBar4, tabletFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
