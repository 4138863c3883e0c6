/*
 * Reads items[p1], which throws on an out-of-range index, then always returns null.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

private class IndexedItemNoKey(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }

}
