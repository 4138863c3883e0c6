/*
 * Binds the single_contact layout to its contact image, name, icon text and divider. Either
 * inflate overload leads into bind, which finds all four children under the root before building
 * the instance; bind can also wrap a row view inflated elsewhere. Any absent child stops binding
 * with an exception naming that view.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class SingleContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView iconText;

  private SingleContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contactImage, @NonNull TextView contactName,
      @NonNull View divider2, @NonNull TextView iconText) {
    this.rootView = rootView;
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
  public static SingleContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true, addView attaches
    // it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.single_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleContactBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each break skips the remaining lookups, so only the first missing ID in this order,
    // contact_image first, reaches the message.
    missingId: {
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

      // Typed as plain View, so whatever view carries divider2 in the layout is accepted here.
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

      // The cast requires a ConstraintLayout at the layout root, otherwise ClassCastException
      // follows even though every child was found.
      return new SingleContactBinding((ConstraintLayout) rootView, contactImage, contactName,
          divider2, iconText);
    }
    // getResourceName expands the numeric ID to its package:id/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
