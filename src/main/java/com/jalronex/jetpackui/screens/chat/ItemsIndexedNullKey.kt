package com.jalronex.jetpackui.screens.chat

/**
 * Returns null for every index; an index outside items still throws.
 */
class ItemsIndexedNullKey(private val items: List<Any?>) :(Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Reads the item at the index; items have no content type.
        items[i]
        return null
    }
}
