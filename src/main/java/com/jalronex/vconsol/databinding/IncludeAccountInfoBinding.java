/*
 * Binds the include_account_info layout, a ConstraintLayout holding eighteen required children:
 * ten MaterialTextViews, four plain View dividers and four Guidelines. inflate builds the view
 * tree from that layout and passes it to bind. bind looks each child up by id in alphabetical
 * field order and stops at the first one missing. Because every lookup must succeed, an instance
 * always carries non-null references to all eighteen views, set once in the private constructor.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.jalronex.vconsol.R;

public final class IncludeAccountInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two sets of five similarly named MaterialTextViews are bound: company, email, location, name
   * and number, plus the ones prefixed with textView. bind treats each of the ten as a distinct
   * required id.
   */
  @NonNull
  public final MaterialTextView company;

  /**
   * The dividers are plain View references, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final MaterialTextView email;

  /**
   * The four guidelines are bound as Guideline objects and, like every other field here, are
   * required by bind.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MaterialTextView location;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialTextView number;

  @NonNull
  public final MaterialTextView textViewCompany;

  @NonNull
  public final MaterialTextView textViewEmail;

  @NonNull
  public final MaterialTextView textViewLocation;

  @NonNull
  public final MaterialTextView textViewName;

  @NonNull
  public final MaterialTextView textViewPhoneNumber;

  /**
   * Private, so bind is the only way to obtain an instance; it passes the eighteen children in the
   * same order as the fields.
   */
  private IncludeAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView company, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull MaterialTextView email,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull MaterialTextView location, @NonNull MaterialTextView name,
      @NonNull MaterialTextView number, @NonNull MaterialTextView textViewCompany,
      @NonNull MaterialTextView textViewEmail, @NonNull MaterialTextView textViewLocation,
      @NonNull MaterialTextView textViewName, @NonNull MaterialTextView textViewPhoneNumber) {
    this.rootView = rootView;
    this.company = company;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.email = email;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.location = location;
    this.name = name;
    this.number = number;
    this.textViewCompany = textViewCompany;
    this.textViewEmail = textViewEmail;
    this.textViewLocation = textViewLocation;
    this.textViewName = textViewName;
    this.textViewPhoneNumber = textViewPhoneNumber;
  }

  /**
   * Returns the ConstraintLayout handed to bind; all eighteen fields are descendants of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root has no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the explicit addView then
    // attaches the root, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the view just looked up; for example, if
    // guidelineLeft is absent, id holds R.id.guidelineLeft and none of the ten later lookups run.
    missingId: {
      id = R.id.company;
      MaterialTextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.email;
      MaterialTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.location;
      MaterialTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      MaterialTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.textViewCompany;
      MaterialTextView textViewCompany = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompany == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      MaterialTextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      MaterialTextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textViewName;
      MaterialTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNumber;
      MaterialTextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new IncludeAccountInfoBinding((ConstraintLayout) rootView, company, divider4, divider5,
          divider6, divider7, email, guidelineBottom, guidelineLeft, guidelineRight, guidelineTop,
          location, name, number, textViewCompany, textViewEmail, textViewLocation, textViewName,
          textViewPhoneNumber);
    }
    // getResourceName returns the full form, for example "com.jalronex.vconsol:id/textViewEmail", which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so a layout lacking several of these views fails
    // again on the next missing one after each is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
