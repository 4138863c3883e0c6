/*
 * Holds typed references to the eight required children of the include_audio_only_for_meeting
 * layout, whose root is a LinearLayout: two ConstraintLayout sections, four text views, an icon
 * container and a reconnection warning image. Instances come from inflate, which inflates and then
 * binds, or from bind on an existing view. Either path reaches the private constructor only after
 * every child is found. A missing child aborts binding with a NullPointerException that names its
 * resource ID.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeAudioOnlyForMeetingBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings, this root is a LinearLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout audioOnlyScreenshareLayout;

  @NonNull
  public final TextView audioOnlySpeakerName;

  @NonNull
  public final ConstraintLayout audioOnlyVadLayout;

  @NonNull
  public final LinearLayout icon;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ImageView reconnectionWarning;

  @NonNull
  public final TextView screenshareDescription;

  @NonNull
  public final TextView screenshareTitle;

  /**
   * Private, so instances come only from bind, which passes only lookup results already checked
   * for null.
   */
  private IncludeAudioOnlyForMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout audioOnlyScreenshareLayout,
      @NonNull TextView audioOnlySpeakerName, @NonNull ConstraintLayout audioOnlyVadLayout,
      @NonNull LinearLayout icon, @NonNull TextView iconText,
      @NonNull ImageView reconnectionWarning, @NonNull TextView screenshareDescription,
      @NonNull TextView screenshareTitle) {
    this.rootView = rootView;
    this.audioOnlyScreenshareLayout = audioOnlyScreenshareLayout;
    this.audioOnlySpeakerName = audioOnlySpeakerName;
    this.audioOnlyVadLayout = audioOnlyVadLayout;
    this.icon = icon;
    this.iconText = iconText;
    this.reconnectionWarning = reconnectionWarning;
    this.screenshareDescription = screenshareDescription;
    this.screenshareTitle = screenshareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAudioOnlyForMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAudioOnlyForMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters during inflation; the view is
    // attached afterwards by addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_audio_only_for_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAudioOnlyForMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one so that on a break it still
    // holds the failing ID. With both ConstraintLayouts and the speaker name present but icon
    // missing, id ends as R.id.icon and nothing after it is searched.
    missingId: {
      id = R.id.audio_only_screenshare_layout;
      ConstraintLayout audioOnlyScreenshareLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyScreenshareLayout == null) {
        break missingId;
      }

      id = R.id.audio_only_speaker_name;
      TextView audioOnlySpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlySpeakerName == null) {
        break missingId;
      }

      id = R.id.audio_only_vad_layout;
      ConstraintLayout audioOnlyVadLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyVadLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      LinearLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.reconnection_warning;
      ImageView reconnectionWarning = ViewBindings.findChildViewById(rootView, id);
      if (reconnectionWarning == null) {
        break missingId;
      }

      id = R.id.screenshare_description;
      TextView screenshareDescription = ViewBindings.findChildViewById(rootView, id);
      if (screenshareDescription == null) {
        break missingId;
      }

      id = R.id.screenshare_title;
      TextView screenshareTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenshareTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout makes a root of any other class throw ClassCastException here,
      // after all eight lookups have succeeded.
      return new IncludeAudioOnlyForMeetingBinding((LinearLayout) rootView,
          audioOnlyScreenshareLayout, audioOnlySpeakerName, audioOnlyVadLayout, icon, iconText,
          reconnectionWarning, screenshareDescription, screenshareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
