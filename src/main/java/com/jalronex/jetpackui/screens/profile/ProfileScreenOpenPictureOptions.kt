/*
 * Callback that asks profileViewModel to open the profile picture options.
 */
package com.jalronex.jetpackui.screens.profile

object ProfileScreenOpenPictureOptions: () -> Unit {
    override fun invoke() {
        profileViewModel.openProfilePictureOptions()
    }
}
