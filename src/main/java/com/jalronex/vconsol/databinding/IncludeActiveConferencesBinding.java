/*
 * Wraps the view tree of the include_active_conferences layout and exposes its RecyclerView and
 * title TextView as typed final fields. Both inflate overloads end in bind, and bind can also be
 * called directly on a view that is already inflated; bind either finds every required child and
 * builds the holder, or throws.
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

public final class IncludeActiveConferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activeRecyclerview;

  @NonNull
  public final TextView titleActiveConferences;

  private IncludeActiveConferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activeRecyclerview, @NonNull TextView titleActiveConferences) {
    this.rootView = rootView;
    this.activeRecyclerview = activeRecyclerview;
    this.titleActiveConferences = titleActiveConferences;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActiveConferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout parameters from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeActiveConferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters; attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_active_conferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeActiveConferencesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // missing view; if the RecyclerView is found but the title is not, the exception names
    // title_active_conferences.
    missingId: {
      id = R.id.active_recyclerview;
      RecyclerView activeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (activeRecyclerview == null) {
        break missingId;
      }

      id = R.id.title_active_conferences;
      TextView titleActiveConferences = ViewBindings.findChildViewById(rootView, id);
      if (titleActiveConferences == null) {
        break missingId;
      }

      return new IncludeActiveConferencesBinding((ConstraintLayout) rootView, activeRecyclerview,
          titleActiveConferences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
