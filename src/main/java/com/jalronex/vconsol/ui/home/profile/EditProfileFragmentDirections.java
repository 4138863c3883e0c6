/*
 * Gives the edit profile screen its one navigation action, back to the profile screen, as a
 * NavDirections object carrying the action ID and no arguments.
 */
package com.jalronex.vconsol.ui.home.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

/**
 * Typed navigation actions out of the edit profile screen.
 */
public class EditProfileFragmentDirections {
  private EditProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEditProfileFragmentToProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_editProfileFragment_to_profileFragment);
  }
}
