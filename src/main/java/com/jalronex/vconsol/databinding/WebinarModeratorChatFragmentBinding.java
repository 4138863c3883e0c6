/*
 * Inflates or binds the moderator chat layout, whose root is a ConstraintLayout containing an
 * included chat container. bind finds the include's root view by id, wraps it in
 * IncludeChatContainerBinding, and stores that nested binding, so callers reach the included views
 * through includeChatContainer. If the include is absent, bind throws with its resource name.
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

public final class WebinarModeratorChatFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeChatContainerBinding includeChatContainer;

  private WebinarModeratorChatFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static WebinarModeratorChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned root is unattached and lacks parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebinarModeratorChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent contributes only layout params; the optional addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.webinar_moderator_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebinarModeratorChatFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.include_chat_container;
      View includeChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeChatContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the include's own binding is always given a
      // non-null root view.
      IncludeChatContainerBinding binding_includeChatContainer = IncludeChatContainerBinding.bind(includeChatContainer);

      // The cast requires the inflated root to be a ConstraintLayout, otherwise
      // ClassCastException.
      return new WebinarModeratorChatFragmentBinding((ConstraintLayout) rootView,
          binding_includeChatContainer);
    }
    // id still holds the include's id here, so the message names the include that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
