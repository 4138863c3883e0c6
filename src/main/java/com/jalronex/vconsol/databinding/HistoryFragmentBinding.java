/*
 * Wraps the history_fragment layout, binding one required ComposeView plus a guideline, a fragment
 * container and a progress bar that bind accepts as null. inflate builds the view tree and hands
 * it to bind. Only the ComposeView lookup can make bind throw; the other three are stored exactly
 * as the lookup returns them.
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

public final class HistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Callers must null-check guideline18, historyFragmentContainerView and progressBar2 before
   * using them, because bind stores whatever the lookup returns, including null.
   */
  @Nullable
  public final Guideline guideline18;

  @Nullable
  public final FragmentContainerView historyFragmentContainerView;

  @Nullable
  public final ProgressBar progressBar2;

  private HistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @Nullable Guideline guideline18,
      @Nullable FragmentContainerView historyFragmentContainerView,
      @Nullable ProgressBar progressBar2) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.guideline18 = guideline18;
    this.historyFragmentContainerView = historyFragmentContainerView;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; addView attaches the root afterwards when asked,
    // and it throws if parent is null in that case.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // compose_view is the one required lookup, so it is the only id that can reach the error
      // path below.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // These views are optional and may be absent from the layout.
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, R.id.guideline18);

      // These lookups never assign id, so the exception message can only ever name compose_view.
      FragmentContainerView historyFragmentContainerView = ViewBindings.findChildViewById(rootView,
          R.id.historyFragmentContainerView);

      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, R.id.progressBar2);

      // A missing optional view is stored as null rather than failing, but the root cast still
      // requires a ConstraintLayout.
      return new HistoryFragmentBinding((ConstraintLayout) rootView, composeView, guideline18,
          historyFragmentContainerView, progressBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
