/*
 * Binds the conference_container layout, made of several controls plus three included sub-layouts.
 * The inflate overloads create the tree and pass it to bind, which checks ten IDs in a fixed order
 * and constructs the object only when all are found. For each included sub-layout, bind finds the
 * included root view and wraps it in that layout's own binding, so callers reach nested views
 * through the three include fields. The first missing ID ends the search and is reported in a
 * NullPointerException.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalronex.vconsol.R;

public final class ConferenceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnJoin;

  @NonNull
  public final MaterialButton btnSchedule;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * Holds the binding of the included layout rather than its root view; that nested binding's
   * fields give access to the views inside the include.
   */
  @NonNull
  public final IncludeActiveConferencesBinding includeActive;

  @NonNull
  public final IncludeNoConferenceViewBinding includeNoConference;

  @NonNull
  public final IncludeUpcomingConferencesBinding includeUpcoming;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final SearchView searchView;

  /**
   * Private: only bind calls it, after all ten lookups have succeeded.
   */
  private ConferenceContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnJoin, @NonNull MaterialButton btnSchedule,
      @NonNull MaterialButton btnStart, @NonNull Guideline guideline1,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull IncludeActiveConferencesBinding includeActive,
      @NonNull IncludeNoConferenceViewBinding includeNoConference,
      @NonNull IncludeUpcomingConferencesBinding includeUpcoming,
      @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnSchedule = btnSchedule;
    this.btnStart = btnStart;
    this.guideline1 = guideline1;
    this.horizontalScrollView = horizontalScrollView;
    this.includeActive = includeActive;
    this.includeNoConference = includeNoConference;
    this.includeUpcoming = includeUpcoming;
    this.linearProgressIndicator = linearProgressIndicator;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false sizes the root's layout params for parent but still
    // returns the layout root, which bind needs; attachment is a separate addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.conference_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss: if btn_schedule is absent, id holds
    // R.id.btn_schedule, btn_start and later IDs are never searched, and the message names
    // btn_schedule.
    missingId: {
      id = R.id.btn_join;
      MaterialButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_schedule;
      MaterialButton btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btn_start;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.include_active;
      // The include is found as a plain View by its include ID; only after the null check is it
      // passed to the nested binding's bind.
      View includeActive = ViewBindings.findChildViewById(rootView, id);
      if (includeActive == null) {
        break missingId;
      }
      // Binding happens here, between lookups, so the nested bind runs before
      // include_no_conference and the later IDs are checked.
      IncludeActiveConferencesBinding binding_includeActive = IncludeActiveConferencesBinding.bind(includeActive);

      id = R.id.include_no_conference;
      View includeNoConference = ViewBindings.findChildViewById(rootView, id);
      if (includeNoConference == null) {
        break missingId;
      }
      IncludeNoConferenceViewBinding binding_includeNoConference = IncludeNoConferenceViewBinding.bind(includeNoConference);

      id = R.id.include_upcoming;
      View includeUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (includeUpcoming == null) {
        break missingId;
      }
      IncludeUpcomingConferencesBinding binding_includeUpcoming = IncludeUpcomingConferencesBinding.bind(includeUpcoming);

      id = R.id.linearProgressIndicator;
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown.
      return new ConferenceContainerBinding((ConstraintLayout) rootView, btnJoin, btnSchedule,
          btnStart, guideline1, horizontalScrollView, binding_includeActive,
          binding_includeNoConference, binding_includeUpcoming, linearProgressIndicator,
          searchView);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
