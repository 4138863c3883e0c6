/*
 * Turns a key function of index and contact into a key lookup by index alone, over a fixed list.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

class PassiveInviteeKeys(
    private val key: (index: Int, item: Contact) -> Any,
    private val items: List<Contact>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
