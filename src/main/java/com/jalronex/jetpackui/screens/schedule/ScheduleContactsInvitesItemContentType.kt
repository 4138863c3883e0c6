package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

// Items carry no content type; the lookup only touches the item.
class ScheduleContactsInvitesItemContentType(val items: List<Contact>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index.
        items[index]
        return null
    }

}
