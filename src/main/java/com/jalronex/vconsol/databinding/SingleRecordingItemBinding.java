/*
 * Inflates or wraps the single_recording_item layout and exposes its card, title and time labels,
 * two play icons and four guidelines as typed, non-null fields. The constructor is private, so an
 * instance comes only from the static inflate overloads or from bind. Both inflate paths end in
 * bind, which looks up each of the nine children by ID and builds the object only when every one
 * is found. The root view must be a ConstraintLayout, because bind casts it before building.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalronex.vconsol.R;

public final class SingleRecordingItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView conferenceTitle;

  @NonNull
  public final Guideline guideLeftMost;

  @NonNull
  public final Guideline guideRightMost;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView playClickArea;

  private SingleRecordingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView conferenceTitle,
      @NonNull Guideline guideLeftMost, @NonNull Guideline guideRightMost,
      @NonNull Guideline guideline11, @NonNull Guideline guideline12,
      @NonNull TextView meetingTime, @NonNull ImageView play, @NonNull ImageView playClickArea) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.conferenceTitle = conferenceTitle;
    this.guideLeftMost = guideLeftMost;
    this.guideRightMost = guideRightMost;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.meetingTime = meetingTime;
    this.play = play;
    this.playClickArea = playClickArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRecordingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and its XML layout
    // parameters are not resolved against any container; use the three-argument form when a parent
    // exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters and
    // the returned view is the layout root rather than the parent; any attaching happens just
    // below.
    View root = inflater.inflate(R.layout.single_recording_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRecordingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in this
    // order; for example, if card_view is found but conference_title is not, the block exits there
    // and the remaining seven are never searched.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.conference_title;
      TextView conferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceTitle == null) {
        break missingId;
      }

      id = R.id.guide_left_most;
      Guideline guideLeftMost = ViewBindings.findChildViewById(rootView, id);
      if (guideLeftMost == null) {
        break missingId;
      }

      id = R.id.guide_right_most;
      Guideline guideRightMost = ViewBindings.findChildViewById(rootView, id);
      if (guideRightMost == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.meeting_time;
      TextView meetingTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingTime == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_click_area;
      ImageView playClickArea = ViewBindings.findChildViewById(rootView, id);
      if (playClickArea == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SingleRecordingItemBinding((ConstraintLayout) rootView, cardView, conferenceTitle,
          guideLeftMost, guideRightMost, guideline11, guideline12, meetingTime, play,
          playClickArea);
    }
    // Turns the integer ID into a full resource name, for example "com.jalronex.vconsol:id/play", for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes out of inflate or bind without any declared
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
