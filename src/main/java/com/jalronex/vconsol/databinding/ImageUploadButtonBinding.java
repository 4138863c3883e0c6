/*
 * Wraps the image_upload_button layout, exposing its ConstraintLayout root and a single required
 * TextView, skillTextView. inflate builds the view tree, and bind looks up skillTextView, throwing
 * a NullPointerException with the resource name if it is missing.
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

import com.jalronex.vconsol.R;

public final class ImageUploadButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView skillTextView;

  private ImageUploadButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView skillTextView) {
    this.rootView = rootView;
    this.skillTextView = skillTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUploadButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUploadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_upload_button, parent, false);
    // When attaching, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUploadButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.skillTextView;
      TextView skillTextView = ViewBindings.findChildViewById(rootView, id);
      if (skillTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ImageUploadButtonBinding((ConstraintLayout) rootView, skillTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
