/*
 * Turns a key function of index and item into a lookup by index alone, passing it items[index];
 * index must be within items.
 */
package com.jalronex.jetpackui.screens.addinvitees

internal class SelectActiveInviteesItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
  override operator fun invoke(index: Int): Any {
    return key(index, items[index])
  }
}
