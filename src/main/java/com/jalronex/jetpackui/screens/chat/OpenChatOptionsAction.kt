/*
 * Adapts viewModel.openChatOptions into a () -> Unit object that can be passed as a callback.
 */
package com.jalronex.jetpackui.screens.chat

import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel

class OpenChatOptionsAction(private val viewModel: ChatBaseViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openChatOptions()
    }
}
