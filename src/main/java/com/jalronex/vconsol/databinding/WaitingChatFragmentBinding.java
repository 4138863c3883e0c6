/*
 * Wraps the waiting_chat_fragment layout, whose only bound child is an included layout with its
 * own binding. bind finds the include's root by ID and passes it to
 * IncludeChatContainerBinding.bind. It stores that nested binding rather than the raw view, so
 * callers reach the included children through includeChatContainer. inflate builds the tree and
 * then runs the same bind path.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class WaitingChatFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a View; the included views are reached through its fields.
   */
  @NonNull
  public final IncludeChatContainerBinding includeChatContainer;

  private WaitingChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeChatContainerBinding includeChatContainer) {
    this.rootView = rootView;
    this.includeChatContainer = includeChatContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached and without container-resolved layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters and the fragment root
    // is returned.
    View root = inflater.inflate(R.layout.waiting_chat_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingChatFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_chat_container;
      // Found as a plain View, since here it is only handed on to the nested binding.
      View includeChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeChatContainer == null) {
        break missingId;
      }
      // Runs only after the include root was found, so the message below can only ever name
      // include_chat_container.
      IncludeChatContainerBinding binding_includeChatContainer = IncludeChatContainerBinding.bind(includeChatContainer);

      // The cast requires the fragment root to be a ConstraintLayout.
      return new WaitingChatFragmentBinding((ConstraintLayout) rootView, binding_includeChatContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
