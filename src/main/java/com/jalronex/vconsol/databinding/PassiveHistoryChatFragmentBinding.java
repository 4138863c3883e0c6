/*
 * Binds the passive_history_chat_fragment layout, whose FrameLayout root holds a RecyclerView
 * rather than a ComposeView. The binding only locates that RecyclerView; setting its adapter or
 * layout manager is left to whoever holds the binding.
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

/** Binding for R.layout.passive_history_chat_fragment. */
public final class PassiveHistoryChatFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required child: bind throws if passive_history_chat_rv is absent, so this field is never null.
   */
  @NonNull
  public final RecyclerView passiveHistoryChatRv;

  private PassiveHistoryChatFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView passiveHistoryChatRv) {
    this.rootView = rootView;
    this.passiveHistoryChatRv = passiveHistoryChatRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassiveHistoryChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassiveHistoryChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passive_history_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attaching, so a missing RecyclerView throws after the root was added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static PassiveHistoryChatFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.passive_history_chat_rv;
      // The lookup's result is typed as RecyclerView; if the view with this id is some other type,
      // the assignment fails with ClassCastException.
      RecyclerView passiveHistoryChatRv = ViewBindings.findChildViewById(rootView, id);
      if (passiveHistoryChatRv == null) {
        break missingId;
      }

      return new PassiveHistoryChatFragmentBinding((FrameLayout) rootView, passiveHistoryChatRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
