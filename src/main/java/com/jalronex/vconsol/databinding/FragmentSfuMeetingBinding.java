/*
 * Binds the fragment_sfu_meeting layout, whose FrameLayout root holds a ComposeView with id
 * my_composable, exposed as the field myComposable. inflate inflates detached, attaches only on
 * request and calls bind, which builds the binding or throws NullPointerException naming
 * my_composable.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.fragment_sfu_meeting. */
public final class FragmentSfuMeetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id my_composable; bind never stores null here.
   */
  @NonNull
  public final ComposeView myComposable;

  private FragmentSfuMeetingBinding(@NonNull FrameLayout rootView, @NonNull ComposeView myComposable) {
    this.rootView = rootView;
    this.myComposable = myComposable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSfuMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSfuMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching is left to the check
    // below, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_sfu_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSfuMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_composable;
      ComposeView myComposable = ViewBindings.findChildViewById(rootView, id);
      if (myComposable == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentSfuMeetingBinding((FrameLayout) rootView, myComposable);
    }
    // Reached only when my_composable was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
