/*
 * Makes the clicked menu item selected in the shared chat type list when it is not already, then
 * flips the menu's open state either way.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData

class ChatTypeSelectionMenuItemClick(
    private val chatTypeData: ChatTypeData,
    private val index: Int,
    private val mDisplayMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        if (!chatTypeData.selected) {
            val selectedChatTypes = mutableListOf<ChatTypeData>()
            selectedChatTypes.addAll(meetingViewModel.chatTypesList)
            val selectedChat = mutableListOf<ChatTypeData>()

            for (data in selectedChatTypes) {
                if (data.selected) {
                    selectedChat.add(data)
                }
            }
            // Deselect every entry sharing the chat type of the last selected one
            for ((index, data) in selectedChatTypes.withIndex()) {
                // The type compared is the last selected entry's, not the clicked one's. With [A:X
                // selected, B:X, C:Y selected], clicking B clears C, and then B is set, leaving A
                // and B selected. last() throws if nothing is selected.
                if (data.chatType == selectedChat.last().chatType)
                    selectedChatTypes[index].selected = false
            }
            selectedChatTypes[index].selected = true
            meetingViewModel.chatTypesList.clear()
            meetingViewModel.chatTypesList.addAll(selectedChatTypes)
        }
        mDisplayMenu.value = !mDisplayMenu.value
    }
}
