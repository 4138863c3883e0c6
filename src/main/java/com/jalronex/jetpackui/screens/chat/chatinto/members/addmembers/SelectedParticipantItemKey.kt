/*
 * Adapts a key function that takes an index and a participant into one that needs only the index,
 * reading the participant from the list it was given.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

class SelectedParticipantItemKey(
    private val key: (index: Int, ChatParticipant) -> Any,
    private val items: List<ChatParticipant>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
