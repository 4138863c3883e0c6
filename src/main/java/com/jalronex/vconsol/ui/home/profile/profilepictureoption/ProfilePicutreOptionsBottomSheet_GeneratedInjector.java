/*
 * Declares the single hook through which the component injects fields into a
 * ProfilePicutreOptionsBottomSheet instance.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption;

public interface ProfilePicutreOptionsBottomSheet_GeneratedInjector {
   void injectProfilePicutreOptionsBottomSheet(ProfilePicutreOptionsBottomSheet profilePicutreOptionsBottomSheet);
}
