/*
 * Inflates the meeting options layout, a ConstraintLayout holding ten TextViews (one for cancel
 * and nine for options), and binds each to a public final field. Both inflate overloads end in
 * bind, which finds the TextViews in alphabetical order of their ids. Bind then passes them to the
 * private constructor, or throws a NullPointerException naming the first id not found.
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

import com.jalronex.vconsol.R;

public final class IncludeMeetingOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * actionCancel is the only field not prefixed with option. Because action_cancel sorts first, it
   * is the first lookup and the first constructor argument after the root.
   */
  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView optionBroadcast;

  @NonNull
  public final TextView optionChangeLayout;

  @NonNull
  public final TextView optionChat;

  @NonNull
  public final TextView optionLockConference;

  @NonNull
  public final TextView optionMoreSettings;

  @NonNull
  public final TextView optionParticipants;

  @NonNull
  public final TextView optionRaiseHand;

  @NonNull
  public final TextView optionRecording;

  @NonNull
  public final TextView optionShareContent;

  /**
   * All ten views share the TextView type, so the compiler cannot catch arguments passed in the
   * wrong order. The call in bind must list them in the same order as these parameters.
   */
  private IncludeMeetingOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionCancel, @NonNull TextView optionBroadcast,
      @NonNull TextView optionChangeLayout, @NonNull TextView optionChat,
      @NonNull TextView optionLockConference, @NonNull TextView optionMoreSettings,
      @NonNull TextView optionParticipants, @NonNull TextView optionRaiseHand,
      @NonNull TextView optionRecording, @NonNull TextView optionShareContent) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.optionBroadcast = optionBroadcast;
    this.optionChangeLayout = optionChangeLayout;
    this.optionChat = optionChat;
    this.optionLockConference = optionLockConference;
    this.optionMoreSettings = optionMoreSettings;
    this.optionParticipants = optionParticipants;
    this.optionRaiseHand = optionRaiseHand;
    this.optionRecording = optionRecording;
    this.optionShareContent = optionShareContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeetingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is handed to the inflater only for layout params and attached by addView afterwards, so
   * root, not parent, reaches bind. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static IncludeMeetingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_meeting_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, but the cast checks this only once all ten lookups have
   * succeeded.
   */
  @NonNull
  public static IncludeMeetingOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_cancel;
      // If a view with this id exists but is not a TextView, the assignment throws
      // ClassCastException rather than reaching the missing-view path.
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.option_broadcast;
      TextView optionBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (optionBroadcast == null) {
        break missingId;
      }

      id = R.id.option_change_layout;
      TextView optionChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionChangeLayout == null) {
        break missingId;
      }

      id = R.id.option_chat;
      TextView optionChat = ViewBindings.findChildViewById(rootView, id);
      if (optionChat == null) {
        break missingId;
      }

      id = R.id.option_lock_conference;
      TextView optionLockConference = ViewBindings.findChildViewById(rootView, id);
      if (optionLockConference == null) {
        break missingId;
      }

      id = R.id.option_more_settings;
      TextView optionMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (optionMoreSettings == null) {
        break missingId;
      }

      id = R.id.option_participants;
      TextView optionParticipants = ViewBindings.findChildViewById(rootView, id);
      if (optionParticipants == null) {
        break missingId;
      }

      id = R.id.option_raise_hand;
      TextView optionRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (optionRaiseHand == null) {
        break missingId;
      }

      id = R.id.option_recording;
      TextView optionRecording = ViewBindings.findChildViewById(rootView, id);
      if (optionRecording == null) {
        break missingId;
      }

      id = R.id.option_share_content;
      TextView optionShareContent = ViewBindings.findChildViewById(rootView, id);
      if (optionShareContent == null) {
        break missingId;
      }

      return new IncludeMeetingOptionsBinding((ConstraintLayout) rootView, actionCancel,
          optionBroadcast, optionChangeLayout, optionChat, optionLockConference,
          optionMoreSettings, optionParticipants, optionRaiseHand, optionRecording,
          optionShareContent);
    }
    // id still holds the lookup that failed, e.g. "com.jalronex.vconsol:id/action_cancel" if the first
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception rather than a null, so no caller gets a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
