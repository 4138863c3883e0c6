/*
 * Binds each child view of the include_reschedule_container layout to a typed, non-null field, so
 * callers can reach the title, description, date, time and switch views without looking them up
 * one by one. The inflate overloads build the view tree from the layout and pass its root to bind.
 * bind looks up every required child by id in a fixed order and hands them all to the private
 * constructor in one call. If any child is missing, bind throws instead of returning a partly
 * filled binding. An already inflated view, such as one brought in by an include tag, can go
 * straight to bind.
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
 * Holds one final reference per child view, each set once in the constructor. A binding describes
 * a single inflated tree and stays tied to it.
 */
public final class IncludeRescheduleContainerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to ConstraintLayout, so the
   * layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardScheduleDetails;

  @NonNull
  public final MaterialCardView cardTimeDetails;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final TextInputLayout descriptionContainer;

  /**
   * The dividers are typed as plain View, so only their id matters, not their class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final MaterialTextView endDate;

  @NonNull
  public final MaterialTextView endTime;

  /**
   * Guidelines are ConstraintLayout helpers that other views are positioned against. They are
   * bound and required like the visible views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * These are framework Switch widgets, unlike the Material text views around them.
   */
  @NonNull
  public final Switch mute;

  @NonNull
  public final Switch screenshare;

  @NonNull
  public final MaterialTextView startDate;

  @NonNull
  public final MaterialTextView startTime;

  @NonNull
  public final MaterialTextView textViewEnd;

  @NonNull
  public final MaterialTextView textViewMute;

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
   * Private, so bind is the only way to get an instance. Each argument has already passed bind's
   * null check.
   */
  private IncludeRescheduleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardScheduleDetails, @NonNull MaterialCardView cardTimeDetails,
      @NonNull TextInputEditText description, @NonNull TextInputLayout descriptionContainer,
      @NonNull View divider, @NonNull View divider2, @NonNull View divider5,
      @NonNull View divider6, @NonNull MaterialTextView endDate, @NonNull MaterialTextView endTime,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop, @NonNull Switch mute,
      @NonNull Switch screenshare, @NonNull MaterialTextView startDate,
      @NonNull MaterialTextView startTime, @NonNull MaterialTextView textViewEnd,
      @NonNull MaterialTextView textViewMute, @NonNull MaterialTextView textViewScreenshare,
      @NonNull MaterialTextView textViewStart, @NonNull MaterialTextView textViewTimeZone,
      @NonNull MaterialTextView textViewWaiting, @NonNull MaterialTextView timeZone,
      @NonNull TextInputEditText title, @NonNull TextInputLayout titleContainer,
      @NonNull MaterialTextView waitingroom) {
    this.rootView = rootView;
    this.cardScheduleDetails = cardScheduleDetails;
    this.cardTimeDetails = cardTimeDetails;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.endDate = endDate;
    this.endTime = endTime;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.mute = mute;
    this.screenshare = screenshare;
    this.startDate = startDate;
    this.startTime = startTime;
    this.textViewEnd = textViewEnd;
    this.textViewMute = textViewMute;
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
   * Returns the same object that was passed to bind, after the cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is returned detached.
   */
  @NonNull
  public static IncludeRescheduleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static IncludeRescheduleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root as the inflated layout itself.
    // Passing true would make the inflater return the parent instead, and bind would then search
    // the wrong tree. A non-null parent still supplies the layout params for root.
    View root = inflater.inflate(R.layout.include_reschedule_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups run only after the optional attach, so a missing view throws after root
    // has already joined the parent.
    return bind(root);
  }

  /**
   * Every field is required: the binding is returned only if all 28 child lookups succeed, and the
   * first lookup that fails decides the exception.
   */
  @NonNull
  public static IncludeRescheduleContainerBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error below.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed. For example, if both description and title are absent, the
    // error names description, because it is checked earlier.
    missingId: {
      id = R.id.card_schedule_details;
      // The result type is inferred from the local variable, so no cast is written at each lookup.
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

      // The four guidelines are looked up by id in bottom, left, right, top order, the same
      // alphabetical order as the other ids here.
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

      // mute and screenshare are found by id alone. A view with the right id but a different class
      // would fail at assignment here, not at the null check.
      id = R.id.mute;
      Switch mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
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

      id = R.id.textViewMute;
      MaterialTextView textViewMute = ViewBindings.findChildViewById(rootView, id);
      if (textViewMute == null) {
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

      // waitingroom is the last check, so a binding whose only absent view is waitingroom fails
      // here after every earlier lookup has succeeded.
      id = R.id.waitingroom;
      MaterialTextView waitingroom = ViewBindings.findChildViewById(rootView, id);
      if (waitingroom == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast then fails with a ClassCastException
      // if the root is not a ConstraintLayout, even though every child was found.
      return new IncludeRescheduleContainerBinding((ConstraintLayout) rootView, cardScheduleDetails,
          cardTimeDetails, description, descriptionContainer, divider, divider2, divider5, divider6,
          endDate, endTime, guidelineBottom, guidelineLeft, guidelineRight, guidelineTop, mute,
          screenshare, startDate, startTime, textViewEnd, textViewMute, textViewScreenshare,
          textViewStart, textViewTimeZone, textViewWaiting, timeZone, title, titleContainer,
          waitingroom);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable. For the description view the name ends in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so inflate passes it on to its callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
