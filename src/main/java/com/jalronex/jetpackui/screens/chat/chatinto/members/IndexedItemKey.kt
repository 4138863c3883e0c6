/*
 * Adapts an (index, item) key function to an index-only lookup; an out-of-range index throws.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

private class IndexedItemKey(private val key: (index: Int, item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }

}
