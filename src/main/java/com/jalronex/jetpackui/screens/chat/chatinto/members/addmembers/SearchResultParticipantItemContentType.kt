/*
 * Content-type callback for search-result items that returns null for every index, so all items
 * share one type.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

class SearchResultParticipantItemContentType(
    private val items: List<ChatParticipant>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items still throws here.
        items[index]
        // All items share the same content type
        return null
    }
}
