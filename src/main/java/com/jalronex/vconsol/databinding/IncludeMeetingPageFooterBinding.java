/*
 * Inflates the meeting page footer, a ConstraintLayout with six ImageViews, and exposes each
 * through a final field. Both inflate overloads reach bind, which looks the images up in
 * alphabetical order of id. Bind either passes all six to the private constructor or throws a
 * NullPointerException naming the first one absent.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeMeetingPageFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView meetingChat;

  @NonNull
  public final ImageView meetingMic;

  @NonNull
  public final ImageView meetingMore;

  @NonNull
  public final ImageView meetingVideo;

  /**
   * The two badges are looked up last, after the four meeting_ views, since notify_ sorts after
   * meeting_. So a footer missing both a badge and a button reports the button.
   */
  @NonNull
  public final ImageView notifyBadge;

  @NonNull
  public final ImageView notifyBadgeChat;

  /**
   * Every parameter after the root is an ImageView, so argument order in bind is the only thing
   * tying each view to the right field.
   */
  private IncludeMeetingPageFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView meetingChat, @NonNull ImageView meetingMic,
      @NonNull ImageView meetingMore, @NonNull ImageView meetingVideo,
      @NonNull ImageView notifyBadge, @NonNull ImageView notifyBadgeChat) {
    this.rootView = rootView;
    this.meetingChat = meetingChat;
    this.meetingMic = meetingMic;
    this.meetingMore = meetingMore;
    this.meetingVideo = meetingVideo;
    this.notifyBadge = notifyBadge;
    this.notifyBadgeChat = notifyBadgeChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeetingPageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeetingPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Passing true to the inflater instead would make it
    // return parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.include_meeting_page_footer, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMeetingPageFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.meeting_chat;
      ImageView meetingChat = ViewBindings.findChildViewById(rootView, id);
      if (meetingChat == null) {
        break missingId;
      }

      id = R.id.meeting_mic;
      ImageView meetingMic = ViewBindings.findChildViewById(rootView, id);
      if (meetingMic == null) {
        break missingId;
      }

      id = R.id.meeting_more;
      ImageView meetingMore = ViewBindings.findChildViewById(rootView, id);
      if (meetingMore == null) {
        break missingId;
      }

      id = R.id.meeting_video;
      ImageView meetingVideo = ViewBindings.findChildViewById(rootView, id);
      if (meetingVideo == null) {
        break missingId;
      }

      id = R.id.notify_badge;
      ImageView notifyBadge = ViewBindings.findChildViewById(rootView, id);
      if (notifyBadge == null) {
        break missingId;
      }

      id = R.id.notify_badge_chat;
      ImageView notifyBadgeChat = ViewBindings.findChildViewById(rootView, id);
      if (notifyBadgeChat == null) {
        break missingId;
      }

      return new IncludeMeetingPageFooterBinding((ConstraintLayout) rootView, meetingChat,
          meetingMic, meetingMore, meetingVideo, notifyBadge, notifyBadgeChat);
    }
    // The id reported is the first failing lookup. For example, it is meeting_mic when
    // meeting_chat is present and meeting_mic is not, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
