/*
 * Static factories for the navigation actions of the webinar base screen; each returns an
 * ActionOnlyNavDirections that holds only the action's resource id, so none of these actions pass
 * arguments to the destination.
 */
package com.jalronex.vconsol.ui.webinar.webinarview;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class WebinarBaseFragmentDirections {
  /**
   * Private so the class is only used through its static methods.
   */
  private WebinarBaseFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWebinarBaseFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_webinarBaseFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionWebinarBaseFragmentToWebinarChatFragment() {
    return new ActionOnlyNavDirections(R.id.action_webinarBaseFragment_to_webinarChatFragment);
  }

  @NonNull
  public static NavDirections actionWebinarBaseFragmentToConferenceFragment() {
    return new ActionOnlyNavDirections(R.id.action_webinarBaseFragment_to_conferenceFragment);
  }

  /**
   * Unlike the other three, this action's id names the login fragment rather than the webinar base
   * fragment as its start.
   */
  @NonNull
  public static NavDirections actionLoginFragmentToChatBaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_chatBaseFragment);
  }
}
