/*
 * Binds the single_history_item layout to typed references: the conference-item set of card,
 * title, description, date and time labels, divider and two images, plus a breakoutroom text view.
 * Callers inflate through either overload or pass an existing row to bind, and bind alone builds
 * the instance once all nine children are found. The IDs shared with the conference item resolve
 * only inside this root, so the same names in other layouts do not clash.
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

public final class SingleHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text view looked up first in bind, so its absence is reported ahead of any other missing view.
   */
  @NonNull
  public final TextView breakoutroom;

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

  private SingleHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView breakoutroom, @NonNull MaterialCardView cardView,
      @NonNull TextView conferenceDescription, @NonNull TextView conferenceTitle,
      @NonNull TextView dateLabel, @NonNull View divider2, @NonNull ImageView meetingTypeImageview,
      @NonNull ShapeableImageView shapeableImageView, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.breakoutroom = breakoutroom;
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
  public static SingleHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in the branch below, so attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.single_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed lookup can leave an incomplete row already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static SingleHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Failure breaks out of this block to the throw below; success returns from within it. Because
    // lookups stop at the first miss, a layout lacking both breakoutroom and time_label reports
    // only breakoutroom.
    missingId: {
      id = R.id.breakoutroom;
      TextView breakoutroom = ViewBindings.findChildViewById(rootView, id);
      if (breakoutroom == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is raised
      // after all lookups succeed.
      return new SingleHistoryItemBinding((ConstraintLayout) rootView, breakoutroom, cardView,
          conferenceDescription, conferenceTitle, dateLabel, divider2, meetingTypeImageview,
          shapeableImageView, timeLabel);
    }
    // Only reached by a break, so id names the lookup that failed; getResourceName yields its full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
