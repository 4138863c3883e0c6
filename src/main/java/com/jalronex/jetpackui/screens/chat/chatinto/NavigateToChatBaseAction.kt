/*
 * Navigates to chatBaseFragment and pops the back stack through chatInfoFragment inclusive, so
 * Back skips the chat info screen.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.jalronex.vconsol.R

object NavigateToChatBaseAction : Runnable {
    override fun run() {
        chatInfoFragment.findNavController()
            .navigate(
                R.id.chatBaseFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.chatInfoFragment, true).build()
            )
    }
}
