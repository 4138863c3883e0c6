/*
 * Filters a group list by name for GroupFragment. The fragment passes in the shared
 * ContactsBaseViewModel and each Contacts list it emits. filter builds a new list of matches and
 * posts it to updatedGroupListMutableLiveData for the fragment to show.
 */
package com.jalronex.vconsol.ui.home.contact.groups;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.util.ArrayList;
import java.util.List;

public class GroupsViewModel extends ViewModel
{

    Contacts contacts;

    MutableLiveData<ContactsBaseViewModel> contactsBaseViewModelMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Contact>> updatedGroupListMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<ContactsBaseViewModel> listenContactsBaseViewModel()
    {
        return contactsBaseViewModelMutableLiveData;
    }

    MutableLiveData<List<Contact>> listenUpdatedGroupList()
    {
        return updatedGroupListMutableLiveData;
    }

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public void filter(String filterText)
    {
        // Before setContacts has run, nothing is posted, so the screen keeps whatever it already
        // showed.
        if (contacts == null)
        {
            return;
        }
        List<Contact> filteredContactList = new ArrayList<>();
        for(Contact contact : contacts.getContacts())
        {
            // Trimmed, case-insensitive substring match: the query " TEAM" matches "Sales Team",
            // and an empty query matches every group.
            if(contact.getName().trim().toLowerCase().contains(filterText.trim().toLowerCase()))
            {
                filteredContactList.add(contact);
            }
        }

        updatedGroupListMutableLiveData.postValue(filteredContactList);

    }

}
