/*
 * Binds the views of the include_join_container layout to typed fields, so callers reach 23 child
 * views plus the root without repeated lookups. Both inflate overloads inflate the layout and hand
 * its root to bind. bind finds each required child by id in a fixed order and builds the binding
 * only when all are present. Otherwise it throws, naming the first id it could not find. The
 * resulting object only holds references; it keeps no other state and adds no behaviour to the
 * views.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalronex.vconsol.R;

/**
 * Instances come only from bind, because the constructor is private, so every field of a built
 * binding points at a view that was actually found.
 */
public final class IncludeJoinContainerBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as a ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose id matches its name, as found by bind; none of them
   * can be null once the object exists.
   */
  @NonNull
  public final ImageButton cameraToggleButton;

  @NonNull
  public final PreviewView cameraVideo;

  @NonNull
  public final TextInputLayout displayNameContainer;

  @NonNull
  public final TextInputEditText displayname;

  @NonNull
  public final Space firstSpace;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextInputEditText meetingID;

  @NonNull
  public final TextInputLayout meetingIDContainer;

  @NonNull
  public final TextView meetingidText;

  @NonNull
  public final ImageButton micImageButton;

  @NonNull
  public final TextView noPreviewTv;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final Button proceed;

  @NonNull
  public final TextView room;

  @NonNull
  public final Space secondSpace;

  @NonNull
  public final TextView textViewJoin;

  @NonNull
  public final TextView textViewStart;

  @NonNull
  public final ConstraintLayout videoControls;

  @NonNull
  public final ImageButton videoImageButton;

  /**
   * Only stores its arguments; all checking for missing views happens in bind before this is
   * reached.
   */
  private IncludeJoinContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cameraToggleButton, @NonNull PreviewView cameraVideo,
      @NonNull TextInputLayout displayNameContainer, @NonNull TextInputEditText displayname,
      @NonNull Space firstSpace, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull TextInputEditText meetingID,
      @NonNull TextInputLayout meetingIDContainer, @NonNull TextView meetingidText,
      @NonNull ImageButton micImageButton, @NonNull TextView noPreviewTv,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordContainer,
      @NonNull Button proceed, @NonNull TextView room, @NonNull Space secondSpace,
      @NonNull TextView textViewJoin, @NonNull TextView textViewStart,
      @NonNull ConstraintLayout videoControls, @NonNull ImageButton videoImageButton) {
    this.rootView = rootView;
    this.cameraToggleButton = cameraToggleButton;
    this.cameraVideo = cameraVideo;
    this.displayNameContainer = displayNameContainer;
    this.displayname = displayname;
    this.firstSpace = firstSpace;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.meetingID = meetingID;
    this.meetingIDContainer = meetingIDContainer;
    this.meetingidText = meetingidText;
    this.micImageButton = micImageButton;
    this.noPreviewTv = noPreviewTv;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.proceed = proceed;
    this.room = room;
    this.secondSpace = secondSpace;
    this.textViewJoin = textViewJoin;
    this.textViewStart = textViewStart;
    this.videoControls = videoControls;
    this.videoImageButton = videoImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJoinContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJoinContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; parent is still passed so the root's layout parameters are built for that container.
    View root = inflater.inflate(R.layout.include_join_container, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static IncludeJoinContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error path,
    // with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that a break carries it out; for example, if
      // cameraToggleButton is found but cameraVideo is not, id holds R.id.cameraVideo when the
      // block is left.
      id = R.id.cameraToggleButton;
      // findChildViewById searches inside rootView; the result is cast to the declared type, so a
      // view of another class under this id throws ClassCastException here instead of returning
      // null.
      ImageButton cameraToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraToggleButton == null) {
        break missingId;
      }

      id = R.id.cameraVideo;
      PreviewView cameraVideo = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideo == null) {
        break missingId;
      }

      id = R.id.displayNameContainer;
      TextInputLayout displayNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (displayNameContainer == null) {
        break missingId;
      }

      id = R.id.displayname;
      TextInputEditText displayname = ViewBindings.findChildViewById(rootView, id);
      if (displayname == null) {
        break missingId;
      }

      id = R.id.firstSpace;
      Space firstSpace = ViewBindings.findChildViewById(rootView, id);
      if (firstSpace == null) {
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

      id = R.id.meetingID;
      TextInputEditText meetingID = ViewBindings.findChildViewById(rootView, id);
      if (meetingID == null) {
        break missingId;
      }

      id = R.id.meetingIDContainer;
      TextInputLayout meetingIDContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingIDContainer == null) {
        break missingId;
      }

      id = R.id.meetingidText;
      TextView meetingidText = ViewBindings.findChildViewById(rootView, id);
      if (meetingidText == null) {
        break missingId;
      }

      id = R.id.micImageButton;
      ImageButton micImageButton = ViewBindings.findChildViewById(rootView, id);
      if (micImageButton == null) {
        break missingId;
      }

      id = R.id.noPreviewTv;
      TextView noPreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (noPreviewTv == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.room;
      TextView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      id = R.id.secondSpace;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = R.id.textViewJoin;
      TextView textViewJoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoin == null) {
        break missingId;
      }

      id = R.id.textViewStart;
      TextView textViewStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.videoControls;
      ConstraintLayout videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      // Last of the 23 lookups; getting past this check means every required view was found.
      id = R.id.videoImageButton;
      ImageButton videoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (videoImageButton == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of any other class fails here with
      // ClassCastException even when all children exist.
      return new IncludeJoinContainerBinding((ConstraintLayout) rootView, cameraToggleButton,
          cameraVideo, displayNameContainer, displayname, firstSpace, guidelineBottom, guidelineLeft,
          guidelineRight, guidelineTop, meetingID, meetingIDContainer, meetingidText, micImageButton,
          noPreviewTv, password, passwordContainer, proceed, room, secondSpace, textViewJoin,
          textViewStart, videoControls, videoImageButton);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
