package com.jalronex.vconsol.ui.home.contact.entity

/** One e-mail entry read from the phone's address book. */
data class PhoneContacts(var name: String?, var email: String?, var phone: String?)
