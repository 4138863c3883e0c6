/*
 * Reports a null content type for any index, and the unused items lookup still fails for an index
 * out of range.
 */
package com.jalronex.jetpackui.screens.chat

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

internal class ItemContentTypeLambdaAlt(
    private val items: List<ChatParticipant>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
