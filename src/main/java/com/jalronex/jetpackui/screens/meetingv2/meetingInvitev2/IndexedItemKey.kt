package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

/**
 * Key provider for an indexed list: maps an index to the key of the item at that index.
 */
class IndexedItemKey<T>(private val key: (index: Int, item: T) -> Any, val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must lie within items; an index outside that range throws.
        return key(index, items[index])
    }
}
