package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

class PassiveInviteeContentTypes(
    private val items: List<Contact>
) : (Int) -> Any? {
    /**
     * Every row gets a null content type; an index out of range still throws.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is assigned to it
        items[index]
        return null
    }
}
