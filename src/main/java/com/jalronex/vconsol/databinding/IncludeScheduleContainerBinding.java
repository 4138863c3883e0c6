/*
 * Holds typed references to the views of the include_schedule_container layout: a ConstraintLayout
 * root with two cards, title and description text inputs, date, time and time-zone text views, two
 * Switches, six plain divider Views and four Guidelines. inflate builds the tree from
 * R.layout.include_schedule_container and passes its root to bind. bind looks up every required id
 * under that root in a fixed order and either builds an instance holding all of them or throws,
 * naming the first id it could not find. The object only stores references, so listeners, text and
 * switch state are set by callers through its public fields.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.jalronex.vconsol.R;

/**
 * Immutable holder of 34 view references plus the root, all final, so one instance stays tied to
 * the single view tree it was bound to.
 */
public final class IncludeScheduleContainerBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; it is private and reached only through
   * getRoot, the one accessor the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is non-null whenever an instance exists, because bind
   * throws before calling the constructor if any lookup returns null.
   */
  @NonNull
  public final MaterialCardView cardScheduleDetails;

  @NonNull
  public final MaterialCardView cardTimeDetails;

  /**
   * Text is read and written through the TextInputEditText fields (description, title); the
   * TextInputLayout fields (descriptionContainer, titleContainer) are separate references, the
   * Material type that carries hint and error display.
   */
  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final TextInputLayout descriptionContainer;

  /**
   * The divider fields are typed as plain View, so only generic View calls such as setVisibility
   * apply to them without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final MaterialTextView endDate;

  @NonNull
  public final MaterialTextView endTime;

  /**
   * Guidelines are ConstraintLayout helpers that draw nothing; other views in the layout can be
   * constrained against them, so repositioning one can move those views.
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
  public final MaterialTextView invitees;

  /**
   * A Switch rather than a text view, so its value is the checked state, read with isChecked or
   * watched with setOnCheckedChangeListener; screenshare is the same type.
   */
  @NonNull
  public final Switch mute;

  /**
   * A display-only MaterialTextView, unlike the two Switch fields; whatever it shows must be set
   * by callers with setText.
   */
  @NonNull
  public final MaterialTextView repeate;

  @NonNull
  public final Switch screenshare;

  @NonNull
  public final MaterialTextView startDate;

  @NonNull
  public final MaterialTextView startTime;

  @NonNull
  public final MaterialTextView textViewEnd;

  @NonNull
  public final MaterialTextView textViewInvitees;

  @NonNull
  public final MaterialTextView textViewMute;

  @NonNull
  public final MaterialTextView textViewRepeate;

  @NonNull
  public final MaterialTextView textViewScreenshare;

  @NonNull
  public final MaterialTextView textViewStart;

  @NonNull
  public final MaterialTextView textViewTimeZone;

  @NonNull
  public final MaterialTextView textViewWaiting;

  @NonNull
  public final MaterialTextView timeZone;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final TextInputLayout titleContainer;

  @NonNull
  public final MaterialTextView waitingroom;

  /**
   * Private, so instances come only from bind or inflate, which supply only non-null arguments
   * found under rootView; the constructor just stores references and does no lookups or checks of
   * its own.
   */
  private IncludeScheduleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardScheduleDetails, @NonNull MaterialCardView cardTimeDetails,
      @NonNull TextInputEditText description, @NonNull TextInputLayout descriptionContainer,
      @NonNull View divider, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull MaterialTextView endDate,
      @NonNull MaterialTextView endTime, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull MaterialTextView invitees, @NonNull Switch mute,
      @NonNull MaterialTextView repeate, @NonNull Switch screenshare,
      @NonNull MaterialTextView startDate, @NonNull MaterialTextView startTime,
      @NonNull MaterialTextView textViewEnd, @NonNull MaterialTextView textViewInvitees,
      @NonNull MaterialTextView textViewMute, @NonNull MaterialTextView textViewRepeate,
      @NonNull MaterialTextView textViewScreenshare, @NonNull MaterialTextView textViewStart,
      @NonNull MaterialTextView textViewTimeZone, @NonNull MaterialTextView textViewWaiting,
      @NonNull MaterialTextView timeZone, @NonNull TextInputEditText title,
      @NonNull TextInputLayout titleContainer, @NonNull MaterialTextView waitingroom) {
    this.rootView = rootView;
    this.cardScheduleDetails = cardScheduleDetails;
    this.cardTimeDetails = cardTimeDetails;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.endDate = endDate;
    this.endTime = endTime;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.invitees = invitees;
    this.mute = mute;
    this.repeate = repeate;
    this.screenshare = screenshare;
    this.startDate = startDate;
    this.startTime = startTime;
    this.textViewEnd = textViewEnd;
    this.textViewInvitees = textViewInvitees;
    this.textViewMute = textViewMute;
    this.textViewRepeate = textViewRepeate;
    this.textViewScreenshare = textViewScreenshare;
    this.textViewStart = textViewStart;
    this.textViewTimeZone = textViewTimeZone;
    this.textViewWaiting = textViewWaiting;
    this.timeZone = timeZone;
    this.title = title;
    this.titleContainer = titleContainer;
    this.waitingroom = waitingroom;
  }

  /**
   * Returns the exact ConstraintLayout given to bind; after inflate(inflater) with no parent it
   * has no parent, so the caller must attach it, for example with setContentView or addView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent type to build LayoutParams from, so the root's
   * layout attributes stay unapplied until the caller adds the root to a container.
   */
  @NonNull
  public static IncludeScheduleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root's layout attributes become LayoutParams of
   * the parent's type; attaching is a separate addView step so that bind always receives the
   * layout's own root.
   */
  @NonNull
  public static IncludeScheduleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is needed here: with true, LayoutInflater returns parent instead of the layout root,
    // so bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.include_schedule_container, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, such as an included layout, as long as rootView is a
   * ConstraintLayout holding all 34 ids; a root of another type fails the cast at construction
   * with ClassCastException.
   */
  @NonNull
  public static IncludeScheduleContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A labeled block: each failed check breaks out with id still set, skipping the return, so
    // control reaches the throw only on failure. For example, if the layout lacks mute, the
    // lookups stop right after invitees succeeds, id equals R.id.mute, and repeate and every later
    // id are never checked.
    missingId: {
      id = R.id.card_schedule_details;
      // findChildViewById returns null when no view under rootView has the id, the only failure
      // checked here; a view with the right id but the wrong class instead throws
      // ClassCastException at this assignment.
      MaterialCardView cardScheduleDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleDetails == null) {
        break missingId;
      }

      id = R.id.card_time_details;
      MaterialCardView cardTimeDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardTimeDetails == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      TextInputLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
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

      id = R.id.endDate;
      MaterialTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endTime;
      MaterialTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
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

      id = R.id.invitees;
      MaterialTextView invitees = ViewBindings.findChildViewById(rootView, id);
      if (invitees == null) {
        break missingId;
      }

      id = R.id.mute;
      Switch mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.repeate;
      MaterialTextView repeate = ViewBindings.findChildViewById(rootView, id);
      if (repeate == null) {
        break missingId;
      }

      id = R.id.screenshare;
      Switch screenshare = ViewBindings.findChildViewById(rootView, id);
      if (screenshare == null) {
        break missingId;
      }

      id = R.id.startDate;
      MaterialTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      MaterialTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.textViewEnd;
      MaterialTextView textViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnd == null) {
        break missingId;
      }

      id = R.id.textViewInvitees;
      MaterialTextView textViewInvitees = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvitees == null) {
        break missingId;
      }

      id = R.id.textViewMute;
      MaterialTextView textViewMute = ViewBindings.findChildViewById(rootView, id);
      if (textViewMute == null) {
        break missingId;
      }

      id = R.id.textViewRepeate;
      MaterialTextView textViewRepeate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRepeate == null) {
        break missingId;
      }

      id = R.id.textViewScreenshare;
      MaterialTextView textViewScreenshare = ViewBindings.findChildViewById(rootView, id);
      if (textViewScreenshare == null) {
        break missingId;
      }

      id = R.id.textViewStart;
      MaterialTextView textViewStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.textViewTimeZone;
      MaterialTextView textViewTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeZone == null) {
        break missingId;
      }

      id = R.id.textViewWaiting;
      MaterialTextView textViewWaiting = ViewBindings.findChildViewById(rootView, id);
      if (textViewWaiting == null) {
        break missingId;
      }

      id = R.id.timeZone;
      MaterialTextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      TextInputLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.waitingroom;
      MaterialTextView waitingroom = ViewBindings.findChildViewById(rootView, id);
      if (waitingroom == null) {
        break missingId;
      }

      // Reached only after all 34 lookups return non-null. The argument order must match the
      // constructor's parameter list, because many neighbours share a type (six Views, four
      // Guidelines, many MaterialTextViews) and a swap would still compile.
      return new IncludeScheduleContainerBinding((ConstraintLayout) rootView, cardScheduleDetails,
          cardTimeDetails, description, descriptionContainer, divider, divider2, divider3, divider4,
          divider5, divider6, endDate, endTime, guidelineBottom, guidelineLeft, guidelineRight,
          guidelineTop, invitees, mute, repeate, screenshare, startDate, startTime, textViewEnd,
          textViewInvitees, textViewMute, textViewRepeate, textViewScreenshare, textViewStart,
          textViewTimeZone, textViewWaiting, timeZone, title, titleContainer, waitingroom);
    }
    // getResourceName turns the numeric id into its package:type/entry name using rootView's
    // Resources, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so after adding it to the layout, the next run may
    // fail on a later id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
