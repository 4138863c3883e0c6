/*
 * Builds the two navigation actions that leave the MFA screen. Each is a NavDirections holding
 * only an action id and no arguments, for NavController.navigate.
 */
package com.jalronex.vconsol.ui.auth.mfa;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class MFAFragmentDirections {
  private MFAFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMFAFragmentToNavigationHome() {
    return new ActionOnlyNavDirections(R.id.action_MFAFragment_to_navigation_home);
  }

  @NonNull
  public static NavDirections actionMFAFragmentToChatBaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_MFAFragment_to_ChatBaseFragment);
  }
}
