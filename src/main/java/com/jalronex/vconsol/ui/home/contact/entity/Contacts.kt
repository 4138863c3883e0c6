package com.jalronex.vconsol.ui.home.contact.entity

import java.io.Serializable

/** The user's address book, also used for any selection of contacts. */
data class Contacts(
    var contacts: List<Contact>
) : Serializable
