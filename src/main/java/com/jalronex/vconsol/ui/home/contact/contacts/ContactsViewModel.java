/*
 * Holds the contacts screen's state and filters its contacts by name, publishing results through
 * LiveData for observers. setContacts must be called before filter, which scans the stored
 * Contacts and posts a new list of matches.
 */
package com.jalronex.vconsol.ui.home.contact.contacts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsViewModel extends ViewModel {

    MutableLiveData<ContactsBaseViewModel> contactsBaseViewModelMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<ContactsBaseViewModel> listenContactsBaseViewModel() {
        return contactsBaseViewModelMutableLiveData;
    }

    public MutableLiveData<List<Contact>> updatedContactListMutableLiveData = new MutableLiveData<>();

    MutableLiveData<List<Contact>> listenUpdatedContactList(){
        return updatedContactListMutableLiveData;
    }

    Contacts contacts;

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public void filter(String text) {

        List<Contact> updatedContact = new ArrayList<>();

        for (Contact contact : contacts.getContacts()){
            // Both sides are trimmed and lower-cased before a substring test, so a blank query
            // keeps every contact. For example, the query " Ann " matches "Joanna".
            if (contact.getName().trim().toLowerCase().contains(text.trim().toLowerCase())){
                updatedContact.add(contact);
            }
        }
        // postValue can be called from any thread and delivers on the main thread later; if
        // several posts come in quickly, observers may see only the latest.
        updatedContactListMutableLiveData.postValue(updatedContact);
    }
}
