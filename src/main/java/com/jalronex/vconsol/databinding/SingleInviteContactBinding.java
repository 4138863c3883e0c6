/*
 * Binds the single_invite_contact layout to a checkbox, contact image, name, icon text, divider
 * and a guideline. Either inflate overload leads to bind, which finds all six children under the
 * root in a fixed order and only then builds the instance. The first child not found ends binding
 * with an exception naming it, so no instance ever holds a missing view.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class SingleInviteContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is held here; any checked state lives in the CheckBox itself and is not tracked
   * by this class.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ShapeableImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final View divider2;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet it is looked up and required like
   * any visible child; removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final TextView iconText;

  private SingleInviteContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ShapeableImageView contactImage,
      @NonNull TextView contactName, @NonNull View divider2, @NonNull Guideline guideline27,
      @NonNull TextView iconText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.divider2 = divider2;
    this.guideline27 = guideline27;
    this.iconText = iconText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent, when supplied, gives only layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.single_invite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleInviteContactBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run checkbox, contact_image, contact_name, divider2, guideline27, iconText; the
    // first that returns null breaks out, and the rest are skipped.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contact_image;
      ShapeableImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline27 = ViewBindings.findChildViewById(rootView, id);
      if (guideline27 == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SingleInviteContactBinding((ConstraintLayout) rootView, checkbox, contactImage,
          contactName, divider2, guideline27, iconText);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable
    // package:id/name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
