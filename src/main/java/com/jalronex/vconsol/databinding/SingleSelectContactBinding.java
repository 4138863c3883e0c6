/*
 * Wraps the single_select_contact layout, giving typed access to its check box, contact image,
 * name and icon text labels, and a divider. The static inflate overloads build the view tree and
 * pass its root to bind. bind resolves the five children by ID and returns a binding only if each
 * one exists; otherwise it throws with the resource name of the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class SingleSelectContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ShapeableImageView contactImage;

  @NonNull
  public final TextView contactName;

  /**
   * Typed as plain View, so any view class carrying the divider2 ID satisfies bind.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView iconText;

  private SingleSelectContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ShapeableImageView contactImage,
      @NonNull TextView contactName, @NonNull View divider2, @NonNull TextView iconText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.divider2 = divider2;
    this.iconText = iconText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and its XML layout parameters are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can shape layout parameters without being
    // returned in place of the root.
    View root = inflater.inflate(R.layout.single_select_contact, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run as check_box, contact_image, contact_name, divider2, iconText; if contact_name is
    // absent, id still holds R.id.contact_name at the break and the message names it.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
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

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new SingleSelectContactBinding((ConstraintLayout) rootView, checkBox, contactImage,
          contactName, divider2, iconText);
    }
    // Only reached after a break, with id set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
