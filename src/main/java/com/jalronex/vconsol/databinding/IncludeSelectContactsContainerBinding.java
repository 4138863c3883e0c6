/*
 * Binds the include_select_contacts_container layout: a ConstraintLayout root with two action
 * TextViews, a platform SearchView, a heading, a RecyclerView and a Guideline. inflate creates the
 * tree and passes its root to bind, which finds the six ids under the root in a fixed order and
 * throws a NullPointerException naming the first absent one. The instance only holds references;
 * adapters, query listeners and click handlers are attached by callers through its public fields.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeSelectContactsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionNext;

  /**
   * android.widget.SearchView rather than the AppCompat one, so query listeners and setQuery calls
   * use the platform API.
   */
  @NonNull
  public final SearchView contactSearch;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final TextView headingSelectContact;

  /**
   * This class sets no adapter on it; no items appear until a caller supplies one.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private IncludeSelectContactsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionCancel, @NonNull TextView actionNext,
      @NonNull SearchView contactSearch, @NonNull Guideline guideline13,
      @NonNull TextView headingSelectContact, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionNext = actionNext;
    this.contactSearch = contactSearch;
    this.guideline13 = guideline13;
    this.headingSelectContact = headingSelectContact;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSelectContactsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSelectContactsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind expects; parent only supplies the
    // type of LayoutParams.
    View root = inflater.inflate(R.layout.include_select_contacts_container, parent, false);
    // Passing true with a null parent fails here, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSelectContactsContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Stops at the first absent id: without contact_search, id stays R.id.contact_search, and
    // guideline13, heading_select_contact and recyclerview are never looked up.
    missingId: {
      id = R.id.action_cancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_next;
      TextView actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      id = R.id.contact_search;
      SearchView contactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactSearch == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.heading_select_contact;
      TextView headingSelectContact = ViewBindings.findChildViewById(rootView, id);
      if (headingSelectContact == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null; the cast requires rootView to be a
      // ConstraintLayout.
      return new IncludeSelectContactsContainerBinding((ConstraintLayout) rootView, actionCancel,
          actionNext, contactSearch, guideline13, headingSelectContact, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
