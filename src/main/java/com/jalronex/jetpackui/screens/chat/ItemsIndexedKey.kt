/*
 * Wraps an (index, item) key function so callers pass only an index.
 */
package com.jalronex.jetpackui.screens.chat

class ItemsIndexedKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) :(Int) -> Any? {
    override fun invoke(i: Int): Any {
        return key(i, items[i])
    }
}
