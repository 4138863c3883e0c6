package com.jalronex.vconsol.ui.home.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts.SelectContactsViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import javax.inject.Inject

/**
 * Activity-scoped events between the contact screens: a contact was deleted, edited or created,
 * and the select-contacts model handed on to the create-group screen.
 */
class ContactSharedViewModel @Inject constructor() : ViewModel() {
    val contactDeletedSuccessLiveData = MutableLiveData<Boolean>()
    val contactEditedSuccessLiveData = MutableLiveData<Boolean>()
    val contactCreadtedSuccessLiveData = MutableLiveData<Contact>()
    val selectContactsViewModelMutableLiveData = MutableLiveData<SelectContactsViewModel>()
}
