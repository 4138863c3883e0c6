/*
 * Binds the fragment_group layout: a LinearLayout root holding a SearchView and a RecyclerView.
 * inflate builds the views and forwards the root to bind. bind looks up group_search first and
 * then recycler_view, and returns a binding only when both are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.fragment_group. */
public final class FragmentGroupBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so the root has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView groupSearch;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGroupBinding(@NonNull LinearLayout rootView, @NonNull SearchView groupSearch, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.groupSearch = groupSearch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params here. Attachment is decided separately by the flag below.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup comes first, so if both views are missing, the error names group_search.
      id = R.id.group_search;
      SearchView groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      // id is overwritten before this lookup, so a failure here reports recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGroupBinding((LinearLayout) rootView, groupSearch, recyclerView);
    }
    // Converts whichever id was last assigned, and therefore the one that failed, into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
