/*
 * Inflates the meeting page header and binds its views to final fields: three ImageViews, two
 * TextViews and a nested ConstraintLayout, all under a root ConstraintLayout. Both inflate
 * overloads pass the inflated root to bind, which resolves the six ids in alphabetical order and
 * then calls the private constructor. The first id that resolves to null stops the search and is
 * reported in a NullPointerException.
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

import com.jalronex.vconsol.R;

public final class IncludeMeetingPageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraOption;

  @NonNull
  public final ImageView endButton;

  @NonNull
  public final TextView meetingHeading;

  @NonNull
  public final ImageView meetingInfoBtn;

  /**
   * This has the same type as the root but is a separate view found below it, since bind only
   * searches rootView's descendants for its id.
   */
  @NonNull
  public final ConstraintLayout meetingInfoLayout;

  @NonNull
  public final TextView meetingRole;

  /**
   * The parameters mix ImageView, TextView and ConstraintLayout, but neighbours such as
   * cameraOption and endButton share a type. Bind must keep this order, or views land in the wrong
   * fields without a compile error.
   */
  private IncludeMeetingPageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraOption, @NonNull ImageView endButton,
      @NonNull TextView meetingHeading, @NonNull ImageView meetingInfoBtn,
      @NonNull ConstraintLayout meetingInfoLayout, @NonNull TextView meetingRole) {
    this.rootView = rootView;
    this.cameraOption = cameraOption;
    this.endButton = endButton;
    this.meetingHeading = meetingHeading;
    this.meetingInfoBtn = meetingInfoBtn;
    this.meetingInfoLayout = meetingInfoLayout;
    this.meetingRole = meetingRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeetingPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeetingPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attachment is done by addView, so bind
    // receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.include_meeting_page_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMeetingPageHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.camera_option;
      ImageView cameraOption = ViewBindings.findChildViewById(rootView, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.meeting_heading;
      TextView meetingHeading = ViewBindings.findChildViewById(rootView, id);
      if (meetingHeading == null) {
        break missingId;
      }

      id = R.id.meeting_info_btn;
      ImageView meetingInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoBtn == null) {
        break missingId;
      }

      id = R.id.meeting_info_layout;
      ConstraintLayout meetingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoLayout == null) {
        break missingId;
      }

      id = R.id.meeting_role;
      TextView meetingRole = ViewBindings.findChildViewById(rootView, id);
      if (meetingRole == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only here, after all six lookups. A root of
      // another type throws ClassCastException.
      return new IncludeMeetingPageHeaderBinding((ConstraintLayout) rootView, cameraOption,
          endButton, meetingHeading, meetingInfoBtn, meetingInfoLayout, meetingRole);
    }
    // For example, a header lacking meeting_heading fails with that id even if meeting_role is
    // missing too, because the search stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
