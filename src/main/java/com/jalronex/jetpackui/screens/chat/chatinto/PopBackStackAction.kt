/*
 * Pops the top destination off the given fragment's navigation back stack, returning to the
 * previous screen if there is one.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.navigation.fragment.findNavController

import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoFragment

class PopBackStackAction(private val fragment: ChatInfoFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBackStack()
    }
}
