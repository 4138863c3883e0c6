/*
 * Binds include_upcoming_conferences: a ConstraintLayout root with a title TextView and a
 * RecyclerView, both found by id under the root. inflate builds the tree and hands its root to
 * bind, which checks title_upcoming_conferences, then upcoming_recyclerview, and throws a
 * NullPointerException carrying the resource name of the first one missing. Callers fill the list
 * by setting an adapter on upcomingRecyclerview.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeUpcomingConferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleUpcomingConferences;

  @NonNull
  public final RecyclerView upcomingRecyclerview;

  private IncludeUpcomingConferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleUpcomingConferences, @NonNull RecyclerView upcomingRecyclerview) {
    this.rootView = rootView;
    this.titleUpcomingConferences = titleUpcomingConferences;
    this.upcomingRecyclerview = upcomingRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUpcomingConferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUpcomingConferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root rather than parent, which matters because bind
    // casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.include_upcoming_conferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUpcomingConferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Two lookups in order: if the title is missing, the RecyclerView is never looked up, and id
    // still holds the title's id for the message.
    missingId: {
      id = R.id.title_upcoming_conferences;
      TextView titleUpcomingConferences = ViewBindings.findChildViewById(rootView, id);
      if (titleUpcomingConferences == null) {
        break missingId;
      }

      id = R.id.upcoming_recyclerview;
      RecyclerView upcomingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (upcomingRecyclerview == null) {
        break missingId;
      }

      // Both references are non-null here; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new IncludeUpcomingConferencesBinding((ConstraintLayout) rootView,
          titleUpcomingConferences, upcomingRecyclerview);
    }
    // getResourceName yields the package:type/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
