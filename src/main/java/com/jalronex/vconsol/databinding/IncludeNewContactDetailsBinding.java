/*
 * Binds the new-contact details layout to typed fields: three text inputs and the three input
 * layouts that wrap them. Callers either use an inflate overload, which inflates the layout and
 * calls bind, or pass an already-inflated view to bind. bind resolves each required child by id
 * and throws a NullPointerException naming the first one absent, so a returned binding holds only
 * non-null views.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalronex.vconsol.R;

public final class IncludeNewContactDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText firstname;

  @NonNull
  public final TextInputLayout firstnameContainer;

  @NonNull
  public final TextInputEditText lastname;

  @NonNull
  public final TextInputLayout lastnameContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * assigned once with a non-null view.
   */
  private IncludeNewContactDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailContainer,
      @NonNull TextInputEditText firstname, @NonNull TextInputLayout firstnameContainer,
      @NonNull TextInputEditText lastname, @NonNull TextInputLayout lastnameContainer) {
    this.rootView = rootView;
    this.email = email;
    this.emailContainer = emailContainer;
    this.firstname = firstname;
    this.firstnameContainer = firstnameContainer;
    this.lastname = lastname;
    this.lastnameContainer = lastnameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNewContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNewContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching is done by hand below. A true attachToParent therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.include_new_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNewContactDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_container;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.firstname;
      TextInputEditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.firstname_container;
      TextInputLayout firstnameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstnameContainer == null) {
        break missingId;
      }

      id = R.id.lastname;
      TextInputEditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.lastname_container;
      TextInputLayout lastnameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastnameContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new IncludeNewContactDetailsBinding((ConstraintLayout) rootView, email, emailContainer,
          firstname, firstnameContainer, lastname, lastnameContainer);
    }
    // Reached only by a break, so id still holds the id whose lookup failed. getResourceName turns
    // it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
