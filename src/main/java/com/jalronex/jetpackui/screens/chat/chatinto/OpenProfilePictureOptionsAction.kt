/*
 * Forwards to chatInfoViewModel.openProfilePictureOptions with no arguments or result.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

object OpenProfilePictureOptionsAction : () -> Unit {
    override fun invoke() {
        chatInfoViewModel.openProfilePictureOptions()
    }
}
