/*
 * Binds include_video_view: a ConstraintLayout root with a VideoView, a ProgressBar, a title
 * TextView and two ImageViews, close and video_close_area. inflate builds the tree and hands its
 * root to bind, which looks up the five ids in order and either returns an instance holding all of
 * them or throws a NullPointerException naming the first absent id. No playback, progress or click
 * logic lives here; callers drive recordedVideo and progress through the fields.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * close and videoCloseArea are two separate ImageView references; each needs its own click
   * listener if both should react to taps.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView conferenceTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * A platform VideoView; this class sets no video source or listeners, so nothing plays until a
   * caller sets a URI or path and starts playback.
   */
  @NonNull
  public final VideoView recordedVideo;

  @NonNull
  public final ImageView videoCloseArea;

  private IncludeVideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView conferenceTitle, @NonNull ProgressBar progress,
      @NonNull VideoView recordedVideo, @NonNull ImageView videoCloseArea) {
    this.rootView = rootView;
    this.close = close;
    this.conferenceTitle = conferenceTitle;
    this.progress = progress;
    this.recordedVideo = recordedVideo;
    this.videoCloseArea = videoCloseArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams; false makes the inflater return the layout root,
    // which bind needs.
    View root = inflater.inflate(R.layout.include_video_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookup order is close, conference_title, progress, recordedVideo, video_close_area; the
    // first that returns null ends the block with id set to it, and the later ids are never
    // checked.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.conference_title;
      TextView conferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recordedVideo;
      VideoView recordedVideo = ViewBindings.findChildViewById(rootView, id);
      if (recordedVideo == null) {
        break missingId;
      }

      id = R.id.video_close_area;
      ImageView videoCloseArea = ViewBindings.findChildViewById(rootView, id);
      if (videoCloseArea == null) {
        break missingId;
      }

      // Reached only when all five views exist; a root of a type other than ConstraintLayout
      // throws ClassCastException at this cast.
      return new IncludeVideoViewBinding((ConstraintLayout) rootView, close, conferenceTitle,
          progress, recordedVideo, videoCloseArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of the five ids fails here rather than later at first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
