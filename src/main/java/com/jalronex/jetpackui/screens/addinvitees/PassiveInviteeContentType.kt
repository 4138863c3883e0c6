package com.jalronex.jetpackui.screens.addinvitees

import com.jalronex.vconsol.ui.home.contact.entity.Contact

/**
 * Every passive row reports the same null content type.
 */
internal class PassiveInviteeContentType(
    private val items: List<Contact>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Item lookup keeps the index bounds check; no content type is used
        items[index]
        return null
    }
}
