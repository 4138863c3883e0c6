/*
 * Binds the fragment_contacts layout to a LinearLayout root, a required SearchView and an optional
 * RecyclerView. bind checks the SearchView first and throws if it is absent, while a missing
 * RecyclerView simply leaves that field null.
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

/** Binding for R.layout.fragment_contacts. */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView contactSearch;

  /**
   * Null when the inflated layout has no recycler_view, so callers must check before use.
   */
  @Nullable
  public final RecyclerView recyclerView;

  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull SearchView contactSearch, @Nullable RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contactSearch = contactSearch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true causes NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only contact_search is required, so it is the one ID the error path can ever report.
      id = R.id.contact_search;
      SearchView contactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactSearch == null) {
        break missingId;
      }

      // Looked up without a null check, so its absence is allowed and not reported.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentContactsBinding((LinearLayout) rootView, contactSearch, recyclerView);
    }
    // Produces a name like package:id/contact_search for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
