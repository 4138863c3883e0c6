/*
 * Wraps the single_waiting_participant row layout, exposing its name and avatar, the audio, video,
 * more and remove action groups with their icons and labels, and an expanded section. Both inflate
 * overloads produce a root view and hand it to bind. bind resolves sixteen children by ID one
 * after another, takes the root itself as listItem, and then builds the binding. A missing child
 * stops the sequence and throws, so a binding exists only when the whole layout matches.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.jalronex.vconsol.R;

public final class SingleWaitingParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioMuteLayout;

  @NonNull
  public final ShapeableImageView contactImage;

  @NonNull
  public final ConstraintLayout expandedRecyclerview;

  @NonNull
  public final ImageView iconAudioMute;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ImageView iconVideoMute;

  /**
   * The same object as the root view, because bind assigns the cast root here instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout listItem;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout removeLayout;

  @NonNull
  public final TextView textViewAudio;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textViewRemove;

  @NonNull
  public final TextView textViewVideo;

  @NonNull
  public final ConstraintLayout videoMuteLayout;

  /**
   * Each field is assigned once here. The argument order in bind must match this parameter order:
   * many parameters share a type, so a swap would still compile but wire the wrong views.
   */
  private SingleWaitingParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioMuteLayout, @NonNull ShapeableImageView contactImage,
      @NonNull ConstraintLayout expandedRecyclerview, @NonNull ImageView iconAudioMute,
      @NonNull ImageView iconMore, @NonNull ImageView iconRemove, @NonNull TextView iconText,
      @NonNull ImageView iconVideoMute, @NonNull ConstraintLayout listItem,
      @NonNull ConstraintLayout moreLayout, @NonNull TextView name,
      @NonNull ConstraintLayout removeLayout, @NonNull TextView textViewAudio,
      @NonNull TextView textViewMore, @NonNull TextView textViewRemove,
      @NonNull TextView textViewVideo, @NonNull ConstraintLayout videoMuteLayout) {
    this.rootView = rootView;
    this.audioMuteLayout = audioMuteLayout;
    this.contactImage = contactImage;
    this.expandedRecyclerview = expandedRecyclerview;
    this.iconAudioMute = iconAudioMute;
    this.iconMore = iconMore;
    this.iconRemove = iconRemove;
    this.iconText = iconText;
    this.iconVideoMute = iconVideoMute;
    this.listItem = listItem;
    this.moreLayout = moreLayout;
    this.name = name;
    this.removeLayout = removeLayout;
    this.textViewAudio = textViewAudio;
    this.textViewMore = textViewMore;
    this.textViewRemove = textViewRemove;
    this.textViewVideo = textViewVideo;
    this.videoMuteLayout = videoMuteLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleWaitingParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleWaitingParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters; attachToRoot stays false so the
    // item root is what reaches bind.
    View root = inflater.inflate(R.layout.single_waiting_participant, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleWaitingParticipantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it identifies exactly the absent
    // view; if only textViewMore were missing, the first twelve lookups succeed and the message
    // names textViewMore.
    missingId: {
      id = R.id.audio_mute_layout;
      ConstraintLayout audioMuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteLayout == null) {
        break missingId;
      }

      id = R.id.contact_image;
      ShapeableImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.expanded_recyclerview;
      ConstraintLayout expandedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (expandedRecyclerview == null) {
        break missingId;
      }

      id = R.id.icon_audio_mute;
      ImageView iconAudioMute = ViewBindings.findChildViewById(rootView, id);
      if (iconAudioMute == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.icon_remove;
      ImageView iconRemove = ViewBindings.findChildViewById(rootView, id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.icon_video_mute;
      ImageView iconVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (iconVideoMute == null) {
        break missingId;
      }

      // The root is used directly, not looked up, so id is not updated and this step can never be
      // the one reported; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout listItem = (ConstraintLayout) rootView;

      id = R.id.more_layout;
      ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove_layout;
      ConstraintLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.textViewAudio;
      TextView textViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (textViewAudio == null) {
        break missingId;
      }

      id = R.id.textViewMore;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.textViewRemove;
      TextView textViewRemove = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemove == null) {
        break missingId;
      }

      id = R.id.textViewVideo;
      TextView textViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideo == null) {
        break missingId;
      }

      id = R.id.video_mute_layout;
      ConstraintLayout videoMuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoMuteLayout == null) {
        break missingId;
      }

      // rootView and listItem receive the same object here.
      return new SingleWaitingParticipantBinding((ConstraintLayout) rootView, audioMuteLayout,
          contactImage, expandedRecyclerview, iconAudioMute, iconMore, iconRemove, iconText,
          iconVideoMute, listItem, moreLayout, name, removeLayout, textViewAudio, textViewMore,
          textViewRemove, textViewVideo, videoMuteLayout);
    }
    // getResourceName gives the full name, for example "com.jalronex.vconsol:id/textViewVideo", rather
    // than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception passes unchanged out of bind and out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
