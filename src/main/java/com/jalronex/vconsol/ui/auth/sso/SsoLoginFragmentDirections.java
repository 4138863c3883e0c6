/*
 * Supplies the navigation actions that leave the SSO login screen. Each is an
 * ActionOnlyNavDirections with only an action id and no arguments.
 */
package com.jalronex.vconsol.ui.auth.sso;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class SsoLoginFragmentDirections {
  /**
   * Private so that only the static factories are used.
   */
  private SsoLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSsoLoginFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_ssoLoginFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionSsoLoginFragmentToConferenceFragment() {
    return new ActionOnlyNavDirections(R.id.action_ssoLoginFragment_to_conferenceFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToChatBaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_chatBaseFragment);
  }
}
