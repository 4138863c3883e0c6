package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

/**
 * Content type provider for an indexed list: reads the item and reports no content type.
 */
internal class IndexedItemPlaceholder<T >(private val items: List<T>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within items, since this read throws otherwise; the result is always
        // null.
        val item: T? = items[index]
        return null
    }
}
