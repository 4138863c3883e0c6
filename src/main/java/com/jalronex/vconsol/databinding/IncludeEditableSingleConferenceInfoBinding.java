/*
 * Holds typed references to the eight required views of the
 * include_editable_single_conference_info layout: two Buttons, four TextViews, a TextInputLayout
 * and an ImageView. The one-argument inflate calls the three-argument form with no parent, and
 * that form hands the inflated root to bind. bind fetches each child by id in a fixed order and
 * calls the private constructor only when none is missing; otherwise it throws, naming the first
 * absent id. The stored fields are final, so a binding never changes which views it points at
 * after creation.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalronex.vconsol.R;

public final class IncludeEditableSingleConferenceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView changePinOption;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final TextInputLayout editPassword;

  @NonNull
  public final TextView meetingPassword;

  @NonNull
  public final TextView meetingUrl;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareInfoHeading;

  /**
   * All nine arguments are stored as given; bind only calls this once every lookup has found a
   * view, and the private access keeps other code from bypassing that check.
   */
  private IncludeEditableSingleConferenceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelBtn, @NonNull TextView changePinOption, @NonNull Button doneBtn,
      @NonNull TextInputLayout editPassword, @NonNull TextView meetingPassword,
      @NonNull TextView meetingUrl, @NonNull ImageView shareIcon,
      @NonNull TextView shareInfoHeading) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.changePinOption = changePinOption;
    this.doneBtn = doneBtn;
    this.editPassword = editPassword;
    this.meetingPassword = meetingPassword;
    this.meetingUrl = meetingUrl;
    this.shareIcon = shareIcon;
    this.shareInfoHeading = shareInfoHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditableSingleConferenceInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditableSingleConferenceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach here: with attachment it would return the parent, and bind
    // would then search the parent and cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.include_editable_single_conference_info, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditableSingleConferenceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // cancel_btn is checked first, so when the layout lacks several of these ids the message
      // names cancel_btn if it is among them.
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.change_pin_option;
      TextView changePinOption = ViewBindings.findChildViewById(rootView, id);
      if (changePinOption == null) {
        break missingId;
      }

      id = R.id.done_btn;
      Button doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.edit_password;
      // A view with this id but another class, such as a plain TextView, fails this assignment
      // with ClassCastException rather than reaching the missing-view error.
      TextInputLayout editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.meeting_password;
      TextView meetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (meetingPassword == null) {
        break missingId;
      }

      id = R.id.meeting_url;
      TextView meetingUrl = ViewBindings.findChildViewById(rootView, id);
      if (meetingUrl == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_info_heading;
      TextView shareInfoHeading = ViewBindings.findChildViewById(rootView, id);
      if (shareInfoHeading == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast then fails with ClassCastException
      // if rootView is not a ConstraintLayout.
      return new IncludeEditableSingleConferenceInfoBinding((ConstraintLayout) rootView, cancelBtn,
          changePinOption, doneBtn, editPassword, meetingPassword, meetingUrl, shareIcon,
          shareInfoHeading);
    }
    // The message carries the full resource name, for example "com.jalronex.vconsol:id/cancel_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller of bind never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
