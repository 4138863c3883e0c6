/*
 * Binds the no-recordings layout, exposing its root ConstraintLayout and one text view as fields.
 * inflate feeds the inflated root to bind. bind checks only the text view by id, because the root
 * itself serves as includeVideoView.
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

public final class IncludeNoRecordingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot and this field return the same view.
   */
  @NonNull
  public final ConstraintLayout includeVideoView;

  @NonNull
  public final TextView textView5;

  private IncludeNoRecordingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout includeVideoView, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.includeVideoView = includeVideoView;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoRecordingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoRecordingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same two steps as the other inflate overloads: inflate detached, then call addView
    // when asked. parent is required in that case.
    View root = inflater.inflate(R.layout.include_no_recordings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoRecordingsLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the block with the missing view's id.
    int id;
    missingId: {
      // The root is reused rather than searched for, so this field can never be missing. The cast
      // still throws ClassCastException for a root of another type.
      ConstraintLayout includeVideoView = (ConstraintLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new IncludeNoRecordingsLayoutBinding((ConstraintLayout) rootView, includeVideoView,
          textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
