/*
 * Content-type lookup that returns null for every index, whether or not the item is null.
 */
package com.jalronex.jetpackui.screens.addinvitees

internal class SelectActiveInviteesItemType(private val items: List<Any?>) : Function1<Int, Any?> {
  override operator fun invoke(index: Int): Any? {
    return items[index]?.let { null }
  }
}
