package com.jalronex.vconsol.ui.home.contact.core;

import com.jalronex.vconsol.ui.home.contact.entity.Contact;

import java.util.List;

/**
 * Row events of the contact lists: a tapped contact, or the current selection of a list with
 * check boxes.
 */
public interface onContactItemClickEvents {
    void onContactClicked(Contact contact);

    void selectedContacts(List<Contact> selectedContacts);
}
