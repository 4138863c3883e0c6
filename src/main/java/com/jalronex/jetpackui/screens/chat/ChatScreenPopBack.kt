/*
 * Navigates back by popping the fragment's navigation back stack; the returned success flag is
 * ignored.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.ui.home.chat.ChatFragment

internal class ChatScreenPopBack(private val chatFragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        chatFragment.findNavController().popBackStack()
    }
}
