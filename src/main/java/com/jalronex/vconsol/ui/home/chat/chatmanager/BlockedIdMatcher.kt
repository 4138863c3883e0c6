/*
 * Predicate that is true only for a Blocked entry whose id exactly equals conversationId; String
 * equality is case-sensitive.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.Blocked

class BlockedIdMatcher(
    private val conversationId: String
) : (Blocked) -> Boolean {
    override fun invoke(it: Blocked): Boolean {
        return it.id == conversationId
    }
}
