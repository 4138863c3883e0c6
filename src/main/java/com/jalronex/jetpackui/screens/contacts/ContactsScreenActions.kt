package com.jalronex.jetpackui.screens.contacts

import com.jalronex.jetpackui.screens.contactsBaseViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact

/** A tap on a contact row opens its details. */
fun onContactClick(contact: Contact) {
    contactsBaseViewModel.moveToContactDetailsPage(contact)
}

/** A tap on a group row opens the group's members; the row's contact carries the group name. */
fun singleGroupClick(contact: Contact) {
    contact.group?.let { contactsBaseViewModel.moveToGroupDetailsPage(it) }
}
