/*
 * Inflates the meeting notifications layout and holds typed references to twenty-seven views below
 * its root ConstraintLayout: an image, a text and a ConstraintLayout for each of nine notification
 * kinds. Both inflate overloads end in bind. Bind looks the views up one by one and passes them to
 * the private constructor, so a binding exists only once every view has been found. If a lookup
 * comes back null, bind throws a NullPointerException naming the first id that failed instead of
 * returning a partial binding. The fields are final, so a binding keeps pointing at the views of
 * the one layout it was built from.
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

import com.jalronex.vconsol.R;

/**
 * The class is final and its constructor private, so bind is the only way to obtain an instance;
 * inflate reaches it through bind.
 */
public final class IncludeMeetingNotificationsBinding implements ViewBinding {
  /**
   * Bind obtains this by casting the View it was given, so it is the same object the caller passed
   * to bind or that inflate produced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each notification kind has three views sharing a prefix: an ImageView ending in Img, a
   * TextView ending in Txt and a ConstraintLayout ending in Layout. The broadcast and record kinds
   * are the exceptions, using broadcastingNotifyLayout and recordingNotifyLayout for their
   * layouts.
   */
  @NonNull
  public final ImageView authenticateNotifyImg;

  @NonNull
  public final ConstraintLayout authenticateNotifyLayout;

  @NonNull
  public final TextView authenticateNotifyTxt;

  @NonNull
  public final ImageView broadcastNotifyImg;

  @NonNull
  public final TextView broadcastNotifyTxt;

  /**
   * Unlike most layouts this one comes after its text view, both in the constructor and in bind.
   * That matches the alphabetical order of id names in which every lookup runs, since
   * broadcasting_ sorts after broadcast_.
   */
  @NonNull
  public final ConstraintLayout broadcastingNotifyLayout;

  @NonNull
  public final ImageView contentNotifyImg;

  @NonNull
  public final ConstraintLayout contentNotifyLayout;

  @NonNull
  public final TextView contentNotifyTxt;

  @NonNull
  public final ImageView handraiseNotifyImg;

  @NonNull
  public final ConstraintLayout handraiseNotifyLayout;

  @NonNull
  public final TextView handraiseNotifyTxt;

  @NonNull
  public final ImageView lockNotifyImg;

  @NonNull
  public final ConstraintLayout lockNotifyLayout;

  @NonNull
  public final TextView lockNotifyTxt;

  @NonNull
  public final ImageView recordNotifyImg;

  @NonNull
  public final TextView recordNotifyTxt;

  @NonNull
  public final ConstraintLayout recordingNotifyLayout;

  @NonNull
  public final ImageView secureNotifyImg;

  @NonNull
  public final ConstraintLayout secureNotifyLayout;

  @NonNull
  public final TextView secureNotifyTxt;

  @NonNull
  public final ImageView waitingNotifyImg;

  @NonNull
  public final ConstraintLayout waitingNotifyLayout;

  @NonNull
  public final TextView waitingNotifyTxt;

  @NonNull
  public final ImageView webinarNotifyImg;

  @NonNull
  public final ConstraintLayout webinarNotifyLayout;

  @NonNull
  public final TextView webinarNotifyTxt;

  /**
   * Only bind calls this, with views it has already checked for null. Many parameters share a
   * type, so swapping two arguments would still compile but wire a view to the wrong field.
   */
  private IncludeMeetingNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView authenticateNotifyImg,
      @NonNull ConstraintLayout authenticateNotifyLayout,
      @NonNull TextView authenticateNotifyTxt, @NonNull ImageView broadcastNotifyImg,
      @NonNull TextView broadcastNotifyTxt,
      @NonNull ConstraintLayout broadcastingNotifyLayout, @NonNull ImageView contentNotifyImg,
      @NonNull ConstraintLayout contentNotifyLayout, @NonNull TextView contentNotifyTxt,
      @NonNull ImageView handraiseNotifyImg,
      @NonNull ConstraintLayout handraiseNotifyLayout, @NonNull TextView handraiseNotifyTxt,
      @NonNull ImageView lockNotifyImg, @NonNull ConstraintLayout lockNotifyLayout,
      @NonNull TextView lockNotifyTxt, @NonNull ImageView recordNotifyImg,
      @NonNull TextView recordNotifyTxt, @NonNull ConstraintLayout recordingNotifyLayout,
      @NonNull ImageView secureNotifyImg, @NonNull ConstraintLayout secureNotifyLayout,
      @NonNull TextView secureNotifyTxt, @NonNull ImageView waitingNotifyImg,
      @NonNull ConstraintLayout waitingNotifyLayout, @NonNull TextView waitingNotifyTxt,
      @NonNull ImageView webinarNotifyImg, @NonNull ConstraintLayout webinarNotifyLayout,
      @NonNull TextView webinarNotifyTxt) {
    this.rootView = rootView;
    this.authenticateNotifyImg = authenticateNotifyImg;
    this.authenticateNotifyLayout = authenticateNotifyLayout;
    this.authenticateNotifyTxt = authenticateNotifyTxt;
    this.broadcastNotifyImg = broadcastNotifyImg;
    this.broadcastNotifyTxt = broadcastNotifyTxt;
    this.broadcastingNotifyLayout = broadcastingNotifyLayout;
    this.contentNotifyImg = contentNotifyImg;
    this.contentNotifyLayout = contentNotifyLayout;
    this.contentNotifyTxt = contentNotifyTxt;
    this.handraiseNotifyImg = handraiseNotifyImg;
    this.handraiseNotifyLayout = handraiseNotifyLayout;
    this.handraiseNotifyTxt = handraiseNotifyTxt;
    this.lockNotifyImg = lockNotifyImg;
    this.lockNotifyLayout = lockNotifyLayout;
    this.lockNotifyTxt = lockNotifyTxt;
    this.recordNotifyImg = recordNotifyImg;
    this.recordNotifyTxt = recordNotifyTxt;
    this.recordingNotifyLayout = recordingNotifyLayout;
    this.secureNotifyImg = secureNotifyImg;
    this.secureNotifyLayout = secureNotifyLayout;
    this.secureNotifyTxt = secureNotifyTxt;
    this.waitingNotifyImg = waitingNotifyImg;
    this.waitingNotifyLayout = waitingNotifyLayout;
    this.waitingNotifyTxt = waitingNotifyTxt;
    this.webinarNotifyImg = webinarNotifyImg;
    this.webinarNotifyLayout = webinarNotifyLayout;
    this.webinarNotifyTxt = webinarNotifyTxt;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater builds no layout params for the root from the XML. The
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static IncludeMeetingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeetingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and calls addView separately, which lets parent supply the root's layout
    // params while the returned view stays the inflated root. With attachToRoot true,
    // LayoutInflater would return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.include_meeting_notifications, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated by any means, not only by inflate. Every listed id must be present
   * among rootView's descendants, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static IncludeMeetingNotificationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // When several views are missing, only the first is reported. For instance, if lock_notify_img
    // and webinar_notify_txt are both absent, the error names lock_notify_img and the later
    // lookups are never made.
    missingId: {
      id = R.id.authenticate_notify_img;
      // findChildViewById searches below rootView for the id. If a view with this id is not an
      // ImageView, assigning the generic result throws ClassCastException here instead of taking
      // the missing-view path.
      ImageView authenticateNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (authenticateNotifyImg == null) {
        break missingId;
      }

      id = R.id.authenticate_notify_layout;
      ConstraintLayout authenticateNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (authenticateNotifyLayout == null) {
        break missingId;
      }

      id = R.id.authenticate_notify_txt;
      TextView authenticateNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (authenticateNotifyTxt == null) {
        break missingId;
      }

      id = R.id.broadcast_notify_img;
      ImageView broadcastNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (broadcastNotifyImg == null) {
        break missingId;
      }

      id = R.id.broadcast_notify_txt;
      TextView broadcastNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (broadcastNotifyTxt == null) {
        break missingId;
      }

      id = R.id.broadcasting_notify_layout;
      ConstraintLayout broadcastingNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadcastingNotifyLayout == null) {
        break missingId;
      }

      id = R.id.content_notify_img;
      ImageView contentNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (contentNotifyImg == null) {
        break missingId;
      }

      id = R.id.content_notify_layout;
      ConstraintLayout contentNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentNotifyLayout == null) {
        break missingId;
      }

      id = R.id.content_notify_txt;
      TextView contentNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (contentNotifyTxt == null) {
        break missingId;
      }

      id = R.id.handraise_notify_img;
      ImageView handraiseNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (handraiseNotifyImg == null) {
        break missingId;
      }

      id = R.id.handraise_notify_layout;
      ConstraintLayout handraiseNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (handraiseNotifyLayout == null) {
        break missingId;
      }

      id = R.id.handraise_notify_txt;
      TextView handraiseNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (handraiseNotifyTxt == null) {
        break missingId;
      }

      id = R.id.lock_notify_img;
      ImageView lockNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (lockNotifyImg == null) {
        break missingId;
      }

      id = R.id.lock_notify_layout;
      ConstraintLayout lockNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockNotifyLayout == null) {
        break missingId;
      }

      id = R.id.lock_notify_txt;
      TextView lockNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (lockNotifyTxt == null) {
        break missingId;
      }

      // As with broadcast, the layout id recording_notify_layout sorts after record_notify_txt, so
      // the layout is the third lookup in this group.
      id = R.id.record_notify_img;
      ImageView recordNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (recordNotifyImg == null) {
        break missingId;
      }

      id = R.id.record_notify_txt;
      TextView recordNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (recordNotifyTxt == null) {
        break missingId;
      }

      id = R.id.recording_notify_layout;
      ConstraintLayout recordingNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingNotifyLayout == null) {
        break missingId;
      }

      id = R.id.secure_notify_img;
      ImageView secureNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (secureNotifyImg == null) {
        break missingId;
      }

      id = R.id.secure_notify_layout;
      ConstraintLayout secureNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (secureNotifyLayout == null) {
        break missingId;
      }

      id = R.id.secure_notify_txt;
      TextView secureNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (secureNotifyTxt == null) {
        break missingId;
      }

      id = R.id.waiting_notify_img;
      ImageView waitingNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (waitingNotifyImg == null) {
        break missingId;
      }

      id = R.id.waiting_notify_layout;
      ConstraintLayout waitingNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingNotifyLayout == null) {
        break missingId;
      }

      id = R.id.waiting_notify_txt;
      TextView waitingNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (waitingNotifyTxt == null) {
        break missingId;
      }

      id = R.id.webinar_notify_img;
      ImageView webinarNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (webinarNotifyImg == null) {
        break missingId;
      }

      id = R.id.webinar_notify_layout;
      ConstraintLayout webinarNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (webinarNotifyLayout == null) {
        break missingId;
      }

      id = R.id.webinar_notify_txt;
      TextView webinarNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (webinarNotifyTxt == null) {
        break missingId;
      }

      // The cast runs only after all twenty-seven lookups succeed. A rootView that holds every id
      // but is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new IncludeMeetingNotificationsBinding((ConstraintLayout) rootView,
          authenticateNotifyImg, authenticateNotifyLayout, authenticateNotifyTxt,
          broadcastNotifyImg, broadcastNotifyTxt, broadcastingNotifyLayout,
          contentNotifyImg, contentNotifyLayout, contentNotifyTxt,
          handraiseNotifyImg, handraiseNotifyLayout, handraiseNotifyTxt,
          lockNotifyImg, lockNotifyLayout, lockNotifyTxt,
          recordNotifyImg, recordNotifyTxt, recordingNotifyLayout,
          secureNotifyImg, secureNotifyLayout, secureNotifyTxt,
          waitingNotifyImg, waitingNotifyLayout, waitingNotifyTxt,
          webinarNotifyImg, webinarNotifyLayout, webinarNotifyTxt);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    // getResourceName yields the package:type/entry form, e.g.
    // "com.jalronex.vconsol:id/webinar_notify_txt" when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's result non-null, so a caller never receives a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
