/*
 * Turns an (index, contact) key function into the index-only form lazy lists take, reading the
 * contact from items.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

class ScheduleContactsInvitesItemKey(private val key: (index: Int, item: Contact) -> Any, private val items: List<Contact>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(
            index, items[index]
        )
    }

}
