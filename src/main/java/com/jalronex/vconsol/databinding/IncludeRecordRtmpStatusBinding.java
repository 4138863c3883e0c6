/*
 * Binds a small status layout holding two image views, recordStatus and rtmpStatus, under a
 * ConstraintLayout root. inflate passes the inflated layout to bind. bind looks up record_status,
 * then rtmp_status, and either returns the binding or throws naming the first absent id.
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

public final class IncludeRecordRtmpStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both image fields are public and final, filled once by bind through the private constructor.
   */
  @NonNull
  public final ImageView recordStatus;

  @NonNull
  public final ImageView rtmpStatus;

  private IncludeRecordRtmpStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recordStatus, @NonNull ImageView rtmpStatus) {
    this.rootView = rootView;
    this.recordStatus = recordStatus;
    this.rtmpStatus = rtmpStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRecordRtmpStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRecordRtmpStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false still uses parent for layout params. The later
    // addView needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.include_record_rtmp_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRecordRtmpStatusBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.record_status;
      ImageView recordStatus = ViewBindings.findChildViewById(rootView, id);
      if (recordStatus == null) {
        break missingId;
      }

      id = R.id.rtmp_status;
      ImageView rtmpStatus = ViewBindings.findChildViewById(rootView, id);
      if (rtmpStatus == null) {
        break missingId;
      }

      return new IncludeRecordRtmpStatusBinding((ConstraintLayout) rootView, recordStatus,
          rtmpStatus);
    }
    // Only a break lands here, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
