/*
 * Returns null as the content type for every index, after reading items[index], which throws for
 * an index outside items.
 */
package com.jalronex.jetpackui.screens.chat

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

internal class ItemContentTypeLambda(
    private val items: List<ChatParticipant>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
