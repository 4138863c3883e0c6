/*
 * Holds references to the four children of the history_single_participant layout: a divider, an
 * image and two text views. inflate builds the view tree from that layout and passes it to bind,
 * which looks up divider2, participant_image, participant_name and participant_role in that order.
 * Every field is required, so an instance exists only when all four lookups succeed.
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

public final class HistorySingleParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * divider2 is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ShapeableImageView participantImage;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView participantRole;

  private HistorySingleParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2, @NonNull ShapeableImageView participantImage,
      @NonNull TextView participantName, @NonNull TextView participantRole) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.participantImage = participantImage;
    this.participantName = participantName;
    this.participantRole = participantRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorySingleParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorySingleParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps the parent's layout params but
    // defers the actual add to addView below; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.history_single_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorySingleParticipantBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so the exception names the first missing view.
    // getResourceName gives the full form, for example "com.jalronex.vconsol:id/participant_role".
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ShapeableImageView participantImage = ViewBindings.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.participant_role;
      TextView participantRole = ViewBindings.findChildViewById(rootView, id);
      if (participantRole == null) {
        break missingId;
      }

      // All four references are non-null at this point, and the cast requires a ConstraintLayout
      // root.
      return new HistorySingleParticipantBinding((ConstraintLayout) rootView, divider2,
          participantImage, participantName, participantRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of the four ids is reported as a NullPointerException rather than as
    // an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
