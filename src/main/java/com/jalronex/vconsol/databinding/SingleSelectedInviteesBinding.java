/*
 * Wraps the single_selected_invitees layout, which uses the same contact_image, contact_name,
 * divider2 and iconText IDs as the select-contact row but has no check box. inflate builds the
 * tree and hands its root to bind. bind resolves the four children by ID in sequence. It either
 * returns a binding holding them with the ConstraintLayout root, or throws a NullPointerException
 * naming the first ID it could not find.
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

public final class SingleSelectedInviteesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contactImage;

  @NonNull
  public final TextView contactName;

  /**
   * A plain View, so bind needs no specific widget class for divider2.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView iconText;

  private SingleSelectedInviteesBinding(@NonNull ConstraintLayout rootView,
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
  public static SingleSelectedInviteesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectedInviteesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so inflate returns the item root
    // that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.single_selected_invitees, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectedInviteesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If divider2 is missing, the first two lookups still run and succeed, the block exits at the
    // third, and id is R.id.divider2 when the message is built.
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

      // Reached only after all four lookups succeeded; the root must be a ConstraintLayout for
      // this cast.
      return new SingleSelectedInviteesBinding((ConstraintLayout) rootView, contactImage,
          contactName, divider2, iconText);
    }
    // Converts the missing ID to a readable name such as "com.jalronex.vconsol:id/iconText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
