/*
 * Binds the fragment_cohost_reconnection_v2 layout, a FrameLayout root holding one required
 * TextView. Inflate delegates to bind, which finds the reconnecting_meeting_title view, builds the
 * binding with it, or throws naming the missing ID.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

/** Binding for R.layout.fragment_cohost_reconnection_v2. */
public final class FragmentCohostReconnectionV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null once the binding exists, because bind throws rather than construct without it.
   */
  @NonNull
  public final TextView reconnectingMeetingTitle;

  private FragmentCohostReconnectionV2Binding(@NonNull FrameLayout rootView, @NonNull TextView reconnectingMeetingTitle) {
    this.rootView = rootView;
    this.reconnectingMeetingTitle = reconnectingMeetingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCohostReconnectionV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCohostReconnectionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false; the parent only helps the inflater set up the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_cohost_reconnection_v2, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCohostReconnectionV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set first so that, after a failed lookup, the error message names
      // reconnecting_meeting_title.
      id = R.id.reconnecting_meeting_title;
      TextView reconnectingMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (reconnectingMeetingTitle == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a FrameLayout.
      return new FragmentCohostReconnectionV2Binding((FrameLayout) rootView, reconnectingMeetingTitle);
    }
    // Example message: "Missing required view with ID: package:id/reconnecting_meeting_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
