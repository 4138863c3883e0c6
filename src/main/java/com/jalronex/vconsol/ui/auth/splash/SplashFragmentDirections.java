/*
 * Supplies the navigation actions that leave the splash screen, one static factory per
 * destination: welcome screen, login, home and chat. Each returns an ActionOnlyNavDirections that
 * carries only an action id and no arguments, ready to hand to a NavController.
 */
package com.jalronex.vconsol.ui.auth.splash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class SplashFragmentDirections {
  /**
   * Private so that the class is never instantiated; only its static factories are used.
   */
  private SplashFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplashFragmentToWelcomeScreenFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_welcomeScreenFragment);
  }

  @NonNull
  public static NavDirections actionSplashFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionSplashFragmentToNavigationHome() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_navigation_home);
  }

  @NonNull
  public static NavDirections actionSplashFragmentToNavigationChat() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_navigation_chat);
  }
}
