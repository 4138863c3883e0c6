/*
 * Turns a two-argument key function into an index-only one by looking up the contact at that
 * index.
 */
package com.jalronex.jetpackui.screens.addinvitees

import com.jalronex.vconsol.ui.home.contact.entity.Contact

internal class PassiveInviteeKey(
    private val key: (index: Int, item: Contact) -> Any,
    private val items: List<Contact>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
