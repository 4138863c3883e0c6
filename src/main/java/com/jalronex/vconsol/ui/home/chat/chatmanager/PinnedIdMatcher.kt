/*
 * Predicate that is true only for a Pinned entry whose id exactly equals conversationId, compared
 * case-sensitively.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.Pinned

class PinnedIdMatcher(
    private val conversationId: String
) : (Pinned) -> Boolean {
    override fun invoke(it: Pinned): Boolean {
        return it.id == conversationId
    }
}
