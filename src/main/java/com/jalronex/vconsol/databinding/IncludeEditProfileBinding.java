/*
 * Wraps the include_edit_profile layout in a holder of typed view references. Either inflate
 * method inflates the layout, optionally adds it to a parent, and passes the new root to bind.
 * bind looks up seven required children by id in a fixed order and calls the private constructor
 * only when all are found; the constructor stores them in final fields. Callers then reach three
 * TextInputEditText fields, three TextInputLayout fields and a MaterialCardView through those
 * fields, and the ConstraintLayout root through getRoot.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalronex.vconsol.R;

public final class IncludeEditProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view bind received, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText emailIdText;

  @NonNull
  public final TextInputLayout firstNameContainer;

  @NonNull
  public final TextInputEditText firstnameText;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final MaterialCardView materialCardView2;

  @NonNull
  public final TextInputEditText secondnameText;

  /**
   * Private, so an instance can only be built through bind, which calls this only after every
   * lookup has returned a view.
   */
  private IncludeEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout emailContainer, @NonNull TextInputEditText emailIdText,
      @NonNull TextInputLayout firstNameContainer, @NonNull TextInputEditText firstnameText,
      @NonNull TextInputLayout lastNameContainer, @NonNull MaterialCardView materialCardView2,
      @NonNull TextInputEditText secondnameText) {
    this.rootView = rootView;
    this.emailContainer = emailContainer;
    this.emailIdText = emailIdText;
    this.firstNameContainer = firstNameContainer;
    this.firstnameText = firstnameText;
    this.lastNameContainer = lastNameContainer;
    this.materialCardView2 = materialCardView2;
    this.secondnameText = secondnameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is inflated without parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attachment is asked for, because LayoutInflater returns the
    // parent instead of the new root when told to attach, and bind must receive the layout's own
    // root; the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.include_edit_profile, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so such a call needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before it runs. If email_container and emailId_text are both absent,
      // only email_container is reported.
      id = R.id.email_container;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailId_text;
      TextInputEditText emailIdText = ViewBindings.findChildViewById(rootView, id);
      if (emailIdText == null) {
        break missingId;
      }

      id = R.id.first_nameContainer;
      TextInputLayout firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.firstname_Text;
      TextInputEditText firstnameText = ViewBindings.findChildViewById(rootView, id);
      if (firstnameText == null) {
        break missingId;
      }

      id = R.id.last_nameContainer;
      TextInputLayout lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.materialCardView2;
      MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView2 == null) {
        break missingId;
      }

      id = R.id.secondname_text;
      TextInputEditText secondnameText = ViewBindings.findChildViewById(rootView, id);
      if (secondnameText == null) {
        break missingId;
      }

      // The cast means rootView must be the ConstraintLayout root of this layout; any other view
      // type fails here with ClassCastException.
      return new IncludeEditProfileBinding((ConstraintLayout) rootView, emailContainer, emailIdText,
          firstNameContainer, firstnameText, lastNameContainer, materialCardView2, secondnameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
