/*
 * Holds the state of the contact-picking screen and decides whether the user may move on to group
 * creation. The fragment must call initialize first; it stores the context, contacts, taken group
 * names and the fragment, then posts the tablet signal and any starting search text. Row taps flip
 * a contact's checked flag and write the contact back into the snapshot list. onNextClicked
 * navigates to the create-group screen on phones, but only when at least one contact is selected.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named

class SelectContactsViewModel @Inject constructor() : ViewModel() {

    var loadGroupFragmentForTabletView = MutableLiveData<Boolean>()
    var searchStringMutableLiveData = MutableLiveData<String>()
    var selectedcontactsMutableLiveData : SnapshotStateList<Contact> = mutableStateListOf()
    var searchString: String? = null
    var actionNextSuccess = MutableLiveData<Boolean>()
    var actionNextFaliure = MutableLiveData<String>()
    var contacts: Contacts? = null
    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet = false
    private var context: Context? = null
    private lateinit var existingGroupNames: Array<String>
    var fragment: SelectContactsFragment? = null
        private set

    fun initialize(
        context: Context?,
        contacts: Contacts?,
        existingGroupNames: Array<String>,
        fragment: SelectContactsFragment?
    ) {
        this.context = context
        this.contacts = contacts
        this.existingGroupNames = existingGroupNames
        this.fragment = fragment
        // Both posts run after the fields are stored; the fragment reference is what
        // moveToCreateGroupPage and onBack navigate through.
        loadGroupFragmentForTabletView()
        displayInitialSearchText()
    }

    private fun loadGroupFragmentForTabletView() {
        if (isTablet) loadGroupFragmentForTabletView.postValue(true)
    }

    private fun displayInitialSearchText() {
        if (searchString != null) searchStringMutableLiveData.postValue(searchString)
    }

    fun listensearchString(): MutableLiveData<String> {
        return searchStringMutableLiveData
    }

    fun listenActionNextSuccess(): MutableLiveData<Boolean> {
        return actionNextSuccess
    }

    fun listenActionNextFaliure(): MutableLiveData<String> {
        return actionNextFaliure
    }

    fun actionNext(newContactList : List<Contact>) {
        if (checkAnycontactIsSelected(newContactList)) {
            // Only a list holding some selected contact succeeds, and an empty list posts the
            // failure message.
            actionNextSuccess.postValue(true)
        } else {
            actionNextFaliure.postValue("Add atleast one contact to the group")
        }
    }


    fun checkAnycontactIsSelected(allContacts: List<Contact>): Boolean {
       // Destructures each Contact and tests its sixth component; anyMatch stops at the first true
       // and returns false for an empty list.
       return allContacts.stream().anyMatch { (_, _, _, _, _, selected) -> selected }
    }

    fun moveToCreateGroupPage(contactList: Contacts?) {
        if (contactList == null) {
            Utilities.showToast(context, "Add atleast one contact to the group")
            return
        }
        if (!checkAnycontactIsSelected(contactList.contacts)) {
            Utilities.showToast(context, "Add atleast one contact to the group")
            return
        }
        // Tablets stop here, since the fragment's side container already shows the create-group
        // screen.
        if (!isTablet) {
            // Passes the taken names and an empty string to the generated action, then attaches
            // the selection through setContacts.
            val fragmentDirections: NavDirections =
                SelectContactsFragmentDirections.actionSelectContactsFragmentToCreateGroupFragment(
                    existingGroupNames,
                    "",
                ).setContacts(contactList)
            NavHostFragment.findNavController(fragment!!).navigate(fragmentDirections)
        }
    }

    fun onBack() {
        // Throws if initialize has not stored a fragment.
        fragment!!.requireActivity().onBackPressed()
    }

    fun onBackClicked() = onBack()

    /**
     * The contacts stored by initialize are the ones whose flags row taps change, so the check
     * sees the current selection.
     */
    fun onNextClicked() = moveToCreateGroupPage(contacts)

    /** Flips the selection of the tapped row; the contact objects are shared with [contacts]. */
    fun commonMethodSelectClicked(index: Int, contacts: List<Contact>, filterContacts: List<Contact>) {
        // index counts positions in filterContacts, the list shown on screen: with filterContacts
        // [B, D], index 1 flips D.
        val contact = filterContacts[index]
        contact.checked = !contact.checked
        val position = selectedcontactsMutableLiveData.indexOf(contact)
        // A contact absent from the state list gives -1 and is not written; otherwise the same
        // object is set again at its own index, so the change passes through the state list rather
        // than only through the object's field.
        if (position >= 0) selectedcontactsMutableLiveData[position] = contact
    }
}
