/*
 * Binds the single_passive_participant layout to its participant row: contact image, icon text and
 * name, plus four action groups (audio mute, video mute, more, remove), each a ConstraintLayout
 * with an icon and a label. Either inflate overload flows into bind, which finds sixteen child
 * views in a fixed order, takes the root itself as listItem, and only then builds the instance. A
 * single missing child stops binding with an exception naming it, so every field of a built
 * instance refers to a real view.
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

public final class SinglePassiveParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container for the audio group; bind finds iconAudioMute and textViewAudio separately, not
   * through this layout.
   */
  @NonNull
  public final ConstraintLayout audioMuteLayout;

  @NonNull
  public final ShapeableImageView contactImage;

  /**
   * Typed ConstraintLayout; it is looked up by ID like any other child and must exist in the
   * layout.
   */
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
   * Same object as rootView: bind assigns the root here instead of searching for it.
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

  private SinglePassiveParticipantBinding(@NonNull ConstraintLayout rootView,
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
  public static SinglePassiveParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePassiveParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the branch below does, and with attachToParent true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.single_passive_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child can leave an incomplete row already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static SinglePassiveParticipantBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block; success returns from inside it.
    // Lookups run in the order written, so if both icon_more and text view textViewMore are
    // absent, only icon_more is reported.
    missingId: {
      // audio_mute_layout is checked first, so its absence is reported before any other missing
      // view.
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

      // The root carries the list item itself, so it is cast rather than searched among its
      // children, and no missing-ID check applies. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here, before more_layout and later views are looked up.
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

      // The root is cast a second time for rootView; it is the same object as listItem, so both
      // fields refer to one view.
      return new SinglePassiveParticipantBinding((ConstraintLayout) rootView, audioMuteLayout,
          contactImage, expandedRecyclerview, iconAudioMute, iconMore, iconRemove, iconText,
          iconVideoMute, listItem, moreLayout, name, removeLayout, textViewAudio, textViewMore,
          textViewRemove, textViewVideo, videoMuteLayout);
    }
    // Only reached by a break, with id holding the failed lookup; getResourceName expands it to
    // its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
