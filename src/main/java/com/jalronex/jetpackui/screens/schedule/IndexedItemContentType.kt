/*
 * Supplies a content type for each list position by looking up that position in items; an index
 * outside items throws.
 */
package com.jalronex.jetpackui.screens.schedule

class IndexedItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
