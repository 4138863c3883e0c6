/*
 * Wraps the no-conference layout, a ConstraintLayout with one required text view, in a typed
 * binding. The inflate overloads inflate that layout and pass it to bind. bind looks the text view
 * up by id and builds the binding, or throws naming the id when it is absent.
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

public final class IncludeNoConferenceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordNotifyTxt;

  private IncludeNoConferenceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordNotifyTxt) {
    this.rootView = rootView;
    this.recordNotifyTxt = recordNotifyTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoConferenceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoConferenceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added to parent afterwards, so
    // parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.include_no_conference_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoConferenceViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.record_notify_txt;
      TextView recordNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (recordNotifyTxt == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new IncludeNoConferenceViewBinding((ConstraintLayout) rootView, recordNotifyTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
