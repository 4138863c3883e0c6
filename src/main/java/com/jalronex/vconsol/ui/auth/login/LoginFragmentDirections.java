/*
 * Builds the navigation actions that leave the login screen. Each one is a NavDirections object
 * that holds only an action resource id and no arguments, ready to pass to NavController.navigate.
 */
package com.jalronex.vconsol.ui.auth.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class LoginFragmentDirections {
  /**
   * The constructor is private, so the class only holds static factories and is never
   * instantiated.
   */
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoginFragmentToChatBaseFragment() {
    // Each call returns a new object. navigate() looks this id up among the actions reachable from
    // the current destination, so it only succeeds while such a destination is current.
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_chatBaseFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToConferenceFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_conferenceFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToMFAFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_MFAFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToForgotPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPasswordFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToWebinarJoinFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_webinarJoinFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToJoinFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_joinFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToWelcomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_welcomeFragment);
  }
}
