/*
 * Gives typed access to the fragment_active_history_chat layout, whose FrameLayout root holds a
 * required RecyclerView with ID active_history_chat_rv. Both inflate overloads lead into bind, the
 * single place where the RecyclerView is found and the binding constructed.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.fragment_active_history_chat. */
public final class FragmentActiveHistoryChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null whenever the binding exists, since bind throws rather than constructing with a
   * missing RecyclerView.
   */
  @NonNull
  public final RecyclerView activeHistoryChatRv;

  private FragmentActiveHistoryChatBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView activeHistoryChatRv) {
    this.rootView = rootView;
    this.activeHistoryChatRv = activeHistoryChatRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveHistoryChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveHistoryChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_active_history_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveHistoryChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_history_chat_rv;
      RecyclerView activeHistoryChatRv = ViewBindings.findChildViewById(rootView, id);
      if (activeHistoryChatRv == null) {
        break missingId;
      }

      return new FragmentActiveHistoryChatBinding((FrameLayout) rootView, activeHistoryChatRv);
    }
    // getResourceName converts the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
