/*
 * Binds the include_historyinfo_container layout, whose twenty-eight required child views are two
 * MaterialCardViews, four Guidelines, seven plain Views and fifteen MaterialTextViews. inflate
 * builds the tree and passes the root to bind. bind looks up each child by id in alphabetical id
 * order, stops at the first miss, and otherwise hands all of them to the private constructor in
 * that same order. The fields are public and final, and getRoot exposes the ConstraintLayout root.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.jalronex.vconsol.R;

public final class IncludeHistoryinfoContainerBinding implements ViewBinding {
  /**
   * The same object bind received, stored after its cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView attachments;

  @NonNull
  public final MaterialCardView cardHistoryDetails;

  @NonNull
  public final MaterialCardView cardScheduleDetails;

  @NonNull
  public final MaterialTextView chat;

  /**
   * Typed as plain View, so bind accepts any view class under chat_click_v; callers need a cast to
   * use subtype methods.
   */
  @NonNull
  public final View chatClickV;

  /**
   * The six divider fields are plain Views as well, but each one is still required, so a layout
   * without divider7 fails bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final MaterialTextView duration;

  /**
   * The four Guideline fields come from ConstraintLayout's helper class; bind finds them by id
   * just like the text views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MaterialTextView participants;

  @NonNull
  public final MaterialTextView recordings;

  @NonNull
  public final MaterialTextView textViewAttachments;

  @NonNull
  public final MaterialTextView textViewChat;

  @NonNull
  public final MaterialTextView textViewDescription;

  @NonNull
  public final MaterialTextView textViewDuration;

  @NonNull
  public final MaterialTextView textViewName;

  @NonNull
  public final MaterialTextView textViewParticipants;

  @NonNull
  public final MaterialTextView textViewRecordings;

  @NonNull
  public final MaterialTextView textViewTime;

  @NonNull
  public final MaterialTextView textViewTitle;

  @NonNull
  public final MaterialTextView time;

  /**
   * Many arguments share the type MaterialTextView, so the compiler cannot catch two of them being
   * swapped; if attachments and chat were passed in each other's places, chat would hold the view
   * found for attachments.
   */
  private IncludeHistoryinfoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView attachments, @NonNull MaterialCardView cardHistoryDetails,
      @NonNull MaterialCardView cardScheduleDetails, @NonNull MaterialTextView chat,
      @NonNull View chatClickV, @NonNull View divider, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull View divider8, @NonNull MaterialTextView duration,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull MaterialTextView participants, @NonNull MaterialTextView recordings,
      @NonNull MaterialTextView textViewAttachments, @NonNull MaterialTextView textViewChat,
      @NonNull MaterialTextView textViewDescription, @NonNull MaterialTextView textViewDuration,
      @NonNull MaterialTextView textViewName, @NonNull MaterialTextView textViewParticipants,
      @NonNull MaterialTextView textViewRecordings, @NonNull MaterialTextView textViewTime,
      @NonNull MaterialTextView textViewTitle, @NonNull MaterialTextView time) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.cardHistoryDetails = cardHistoryDetails;
    this.cardScheduleDetails = cardScheduleDetails;
    this.chat = chat;
    this.chatClickV = chatClickV;
    this.divider = divider;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.duration = duration;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.participants = participants;
    this.recordings = recordings;
    this.textViewAttachments = textViewAttachments;
    this.textViewChat = textViewChat;
    this.textViewDescription = textViewDescription;
    this.textViewDuration = textViewDuration;
    this.textViewName = textViewName;
    this.textViewParticipants = textViewParticipants;
    this.textViewRecordings = textViewRecordings;
    this.textViewTime = textViewTime;
    this.textViewTitle = textViewTitle;
    this.time = time;
  }

  /**
   * Returns the root stored by the constructor, the same reference bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHistoryinfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHistoryinfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, since LayoutInflater would then return the parent and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.include_historyinfo_container, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHistoryinfoContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked alphabetically by name, from attachments to time, so when several are
      // missing, the one earliest in that order is reported.
      id = R.id.attachments;
      // findChildViewById returns its generic type unchecked, so a view with this id but another
      // class fails this assignment with ClassCastException instead of breaking out of the block.
      MaterialTextView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.card_history_details;
      // Both cards must be MaterialCardView instances; a view of another class under
      // card_history_details fails here with ClassCastException.
      MaterialCardView cardHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryDetails == null) {
        break missingId;
      }

      id = R.id.card_schedule_details;
      MaterialCardView cardScheduleDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleDetails == null) {
        break missingId;
      }

      id = R.id.chat;
      MaterialTextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chat_click_v;
      // Assigned to a plain View, so this lookup and the six divider lookups can only fail because
      // the id is absent, not because of the view's class.
      View chatClickV = ViewBindings.findChildViewById(rootView, id);
      if (chatClickV == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.duration;
      MaterialTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Guidelines are looked up after duration and before participants, so a layout missing both
      // a guideline and participants reports the guideline.
      id = R.id.guidelineBottom;
      // Example: if only guidelineTop is removed, every lookup before it succeeds and the error
      // names "com.jalronex.vconsol:id/guidelineTop".
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.participants;
      MaterialTextView participants = ViewBindings.findChildViewById(rootView, id);
      if (participants == null) {
        break missingId;
      }

      id = R.id.recordings;
      MaterialTextView recordings = ViewBindings.findChildViewById(rootView, id);
      if (recordings == null) {
        break missingId;
      }

      id = R.id.textViewAttachments;
      MaterialTextView textViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachments == null) {
        break missingId;
      }

      id = R.id.textViewChat;
      MaterialTextView textViewChat = ViewBindings.findChildViewById(rootView, id);
      if (textViewChat == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      MaterialTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      MaterialTextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textViewName;
      MaterialTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewParticipants;
      MaterialTextView textViewParticipants = ViewBindings.findChildViewById(rootView, id);
      if (textViewParticipants == null) {
        break missingId;
      }

      id = R.id.textViewRecordings;
      MaterialTextView textViewRecordings = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordings == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      MaterialTextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      MaterialTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.time;
      // time is the last lookup; reaching it means the twenty-seven lookups before it all
      // succeeded.
      MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order; the root cast
      // requires a ConstraintLayout root.
      return new IncludeHistoryinfoContainerBinding((ConstraintLayout) rootView, attachments,
          cardHistoryDetails, cardScheduleDetails, chat, chatClickV, divider, divider4, divider5,
          divider6, divider7, divider8, duration, guidelineBottom, guidelineLeft, guidelineRight,
          guidelineTop, participants, recordings, textViewAttachments, textViewChat,
          textViewDescription, textViewDuration, textViewName, textViewParticipants,
          textViewRecordings, textViewTime, textViewTitle, time);
    }
    // getResourceName yields the package, type and entry name of the id that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so every field of a returned binding refers to a found
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
