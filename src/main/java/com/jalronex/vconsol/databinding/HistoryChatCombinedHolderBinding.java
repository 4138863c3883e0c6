/*
 * Binds the history_chat_combined_holder layout, a FrameLayout that includes two other layouts,
 * one for the left and one for the right chat entry. Instead of exposing the included roots as
 * plain views, bind wraps each one in its own binding class, so callers reach the inner views
 * through chatIncludeLeft and chatIncludeRight. The left include is looked up and bound before the
 * right one.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.history_chat_combined_holder. */
public final class HistoryChatCombinedHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HistoryChatSingleLeftBinding chatIncludeLeft;

  @NonNull
  public final HistoryChatSingleRightBinding chatIncludeRight;

  private HistoryChatCombinedHolderBinding(@NonNull FrameLayout rootView, @NonNull HistoryChatSingleLeftBinding chatIncludeLeft, @NonNull HistoryChatSingleRightBinding chatIncludeRight) {
    this.rootView = rootView;
    this.chatIncludeLeft = chatIncludeLeft;
    this.chatIncludeRight = chatIncludeRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryChatCombinedHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryChatCombinedHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_chat_combined_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryChatCombinedHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so when the block breaks out, the error message names
      // the first include that was not found: a missing left include is reported even if the right
      // one is also absent.
      id = R.id.chat_include_left;
      View chatIncludeLeft = ViewBindings.findChildViewById(rootView, id);
      if (chatIncludeLeft == null) {
        break missingId;
      }
      // The found view becomes the root passed to the left binding's bind, which does its own
      // child lookups inside that include.
      HistoryChatSingleLeftBinding binding_chatIncludeLeft = HistoryChatSingleLeftBinding.bind(chatIncludeLeft);

      id = R.id.chat_include_right;
      View chatIncludeRight = ViewBindings.findChildViewById(rootView, id);
      if (chatIncludeRight == null) {
        break missingId;
      }
      // The right include is handled the same way, and only after the left binding has been built.
      HistoryChatSingleRightBinding binding_chatIncludeRight = HistoryChatSingleRightBinding.bind(chatIncludeRight);

      return new HistoryChatCombinedHolderBinding((FrameLayout) rootView, binding_chatIncludeLeft, binding_chatIncludeRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
