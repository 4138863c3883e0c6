/*
 * Binds the single_conference_item layout to typed references for its card, title, description,
 * date and time labels, divider and two images, so callers avoid repeated view lookups. Both
 * inflate overloads end in bind, and bind is also the entry point for a row view inflated
 * elsewhere. The private constructor is reachable only from bind, so every instance has had all
 * eight child views found and checked.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class SingleConferenceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView conferenceDescription;

  @NonNull
  public final TextView conferenceTitle;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView meetingTypeImageview;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final TextView timeLabel;

  private SingleConferenceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView conferenceDescription,
      @NonNull TextView conferenceTitle, @NonNull TextView dateLabel, @NonNull View divider2,
      @NonNull ImageView meetingTypeImageview, @NonNull ShapeableImageView shapeableImageView,
      @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.conferenceDescription = conferenceDescription;
    this.conferenceTitle = conferenceTitle;
    this.dateLabel = dateLabel;
    this.divider2 = divider2;
    this.meetingTypeImageview = meetingTypeImageview;
    this.shapeableImageView = shapeableImageView;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleConferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleConferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a given parent only supplies layout params; attaching is done
    // explicitly below. Passing true for attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.single_conference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child view throws even though the root may already sit
    // in parent.
    return bind(root);
  }

  @NonNull
  public static SingleConferenceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labeled block is left by break at the first view not found and falls through to the
    // throw; success returns from inside. Lookups run in this order, so if date_label and
    // time_label are both absent, only date_label is reported.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.conference_description;
      TextView conferenceDescription = ViewBindings.findChildViewById(rootView, id);
      if (conferenceDescription == null) {
        break missingId;
      }

      id = R.id.conference_title;
      TextView conferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceTitle == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.meeting_type_imageview;
      ImageView meetingTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (meetingTypeImageview == null) {
        break missingId;
      }

      id = R.id.shapeableImageView;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after every lookup has passed.
      return new SingleConferenceItemBinding((ConstraintLayout) rootView, cardView,
          conferenceDescription, conferenceTitle, dateLabel, divider2, meetingTypeImageview,
          shapeableImageView, timeLabel);
    }
    // Reached only through a break, with id still holding the failed lookup, so the message names
    // that exact entry, such as package:id/card_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
