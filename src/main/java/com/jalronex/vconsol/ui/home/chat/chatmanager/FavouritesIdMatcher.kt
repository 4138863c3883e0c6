/*
 * Predicate that can be passed wherever a (Favourites) -> Boolean is expected; it is true when an
 * entry's id exactly equals conversationId.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.Favourites

class FavouritesIdMatcher(
    private val conversationId: String
) : (Favourites) -> Boolean {
    override fun invoke(it: Favourites): Boolean {
        return it.id == conversationId
    }
}
