/*
 * Binds include_video_mic_status: a ConstraintLayout root holding two ImageView status icons and a
 * LinearLayout whose id is view. inflate inflates the layout and delegates to bind, which requires
 * all three ids under the root and throws a NullPointerException naming the first one it cannot
 * find. Any instance therefore has all three fields set, so callers can swap icons or toggle
 * visibility without null checks.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeVideoMicStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * micStatus and videoStatus are ImageViews; this class sets no drawable, so they show whatever
   * the layout gives them until callers change it.
   */
  @NonNull
  public final ImageView micStatus;

  @NonNull
  public final ImageView videoStatus;

  /**
   * Typed LinearLayout rather than plain View, so child and orientation calls work on it without a
   * cast.
   */
  @NonNull
  public final LinearLayout view;

  private IncludeVideoMicStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView micStatus, @NonNull ImageView videoStatus, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.micStatus = micStatus;
    this.videoStatus = videoStatus;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoMicStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoMicStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind; parent contributes only
    // LayoutParams.
    View root = inflater.inflate(R.layout.include_video_mic_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoMicStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mic_status;
      ImageView micStatus = ViewBindings.findChildViewById(rootView, id);
      if (micStatus == null) {
        break missingId;
      }

      id = R.id.video_status;
      ImageView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      // R.id.view is checked last; a root that holds both icons but lacks it still fails, and the
      // message names view.
      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, checked only after all three lookups
      // pass.
      return new IncludeVideoMicStatusBinding((ConstraintLayout) rootView, micStatus, videoStatus,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
