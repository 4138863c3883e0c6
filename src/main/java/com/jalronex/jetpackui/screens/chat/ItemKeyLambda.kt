/*
 * Turns an index into a list key by handing both the index and items[index] to the supplied key
 * function.
 */
package com.jalronex.jetpackui.screens.chat

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

internal class ItemKeyLambda(
    private val `key`: Function2<Int?, ChatParticipant?, Any>,
    private val items: List<ChatParticipant>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = `key`(index, items[index])
}
