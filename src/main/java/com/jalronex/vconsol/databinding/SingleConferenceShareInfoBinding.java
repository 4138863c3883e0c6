/*
 * Binds the single_conference_share_info layout to its heading, URL text and share icon. Callers
 * inflate through either inflate overload or hand an existing view to bind, and both routes build
 * the instance in bind only after all three children are found. A missing child ends binding with
 * an exception rather than a partly filled object.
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

public final class SingleConferenceShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView meetingUrl;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareInfoHeading;

  private SingleConferenceShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView meetingUrl, @NonNull ImageView shareIcon,
      @NonNull TextView shareInfoHeading) {
    this.rootView = rootView;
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
  public static SingleConferenceShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleConferenceShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent, if any, only shapes the layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.single_conference_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleConferenceShareInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups go meeting_url, share_icon, share_info_heading; the first one missing breaks out,
    // and the later ones are never tried.
    missingId: {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SingleConferenceShareInfoBinding((ConstraintLayout) rootView, meetingUrl,
          shareIcon, shareInfoHeading);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into a readable entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
