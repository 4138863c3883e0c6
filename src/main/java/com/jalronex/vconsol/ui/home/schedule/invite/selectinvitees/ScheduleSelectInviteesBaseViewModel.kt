/*
 * Manages invitee selection for a schedule invite dialog, keeping the loaded contacts, groups and
 * chosen invitees in an InviteTempData object. When no usable InviteTempData is passed in,
 * handleInviteTempData asks ScheduleLoadContactsRepo to load contacts. Otherwise it copies the
 * filtered contacts and groups into Compose snapshot lists the UI reads. Selections are kept in
 * two ways: click toggles that write InviteTempData's active or passive slot, picked by
 * scheduleViewModel.isActive, and separate active and passive snapshot lists that handleDoneCLick
 * commits. initialize must run before handleInviteTempData, and scheduleViewModel must be set
 * before any selection or done handler, because these dereference them with !!.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.invite.InviteTempData
import com.jalronex.vconsol.utils.KotlinUtlis
import javax.inject.Inject

class ScheduleSelectInviteesBaseViewModel  @Inject constructor() : ViewModel() {
    private val TAG = "ScheduleSelectInviteesB"

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    var context: Context? = null

    /**
     * Holds all loaded and filtered contacts plus the user's selections; handleInviteTempData
     * replaces it, and it is posted to ScheduleViewModel after each change.
     */
    var inviteTempData: InviteTempData = InviteTempData()
    var apiErrorStatus: MutableLiveData<String> = MutableLiveData()
    var scheduleLoadContactsRepo: ScheduleLoadContactsRepo? = null

    // to manage contacts list
    var contacts: Contacts? = null
    var selectedContacts: Contacts? = null
    var groups: Contacts? = null
    var selectedGroups: Contacts? = null

    var scheduleViewModel: ScheduleViewModel? = null
    var scheduleSelectInviteesBaseFragment: ScheduleSelectInviteesBaseFragment? = null
    /**
     * The selection methods read scheduleViewModel.isActive, not this field.
     */
    var isActive = false
    fun initialize() {
        // homeApis must already be injected or the !! throws; handleInviteTempData's loadContacts
        // call needs the repo created here.
        scheduleLoadContactsRepo = ScheduleLoadContactsRepo(this, homeApis!!)
    }

    // Use an Compose Snapshot State List to notify the Contact list update events.
    @JvmField
    var updatedContactListMutableLiveData: SnapshotStateList<Contact> = mutableStateListOf()
    @JvmField
    var updatedGroupListMutableLiveData: SnapshotStateList<Contact> = mutableStateListOf()


    /**
     * Stores the raw list, derives sorted contact and group views through KotlinUtlis, and posts
     * the same object so observers of the passed ScheduleViewModel receive the filtered lists.
     */
    fun handleGetContactsApiResult(contacts: Contacts, scheduleViewModel: ScheduleViewModel) {
        inviteTempData.allContacts = contacts
        val allFilterContacts =
            KotlinUtlis.getSortedContacts(contacts)
        inviteTempData.allFilteredContacts = Contacts(allFilterContacts)
        val allGroupContacts =
            KotlinUtlis.getSortedGroups(contacts)
        inviteTempData.allFilteredGroups = Contacts(allGroupContacts)

        scheduleViewModel.inviteMutableLiveData.postValue(inviteTempData)
    }


    /**
     * Null data, or data with neither filtered list, starts a load through the repo and returns
     * without touching the UI lists.
     */
    fun handleInviteTempData(inviteTempData: InviteTempData?, scheduleViewModel: ScheduleViewModel) {
        if (inviteTempData == null || (inviteTempData.allFilteredContacts == null
                    && inviteTempData.allFilteredGroups == null)
        ) {
            scheduleLoadContactsRepo!!.loadContacts(scheduleViewModel)
            return
        }

        this.inviteTempData = inviteTempData
        updateContctList()
        updateGroupList()
    }



    /**
     * Copies the filtered contacts into a new list, then refills the snapshot list with clear and
     * addAll so Compose sees a change.
     */
    private fun updateContctList() {
        val contactList: MutableList<Contact> = ArrayList()
        contactList.clear()
        contactList.addAll(inviteTempData.allFilteredContacts!!.contacts)
        contacts = Contacts(contactList)
        selectedContacts = getAllSelectedContacts()
        updatedContactListMutableLiveData.clear()
        updatedContactListMutableLiveData.addAll(contacts!!.contacts)
    }

    /**
     * Returns an empty Contacts instead of null when no selection is stored for the current mode,
     * so callers can read .contacts directly.
     */
    private fun getAllSelectedContacts(): Contacts {
        var selectedContacts = if (scheduleViewModel!!.isActive)
                inviteTempData.userSelectedAllActiveContacts
                else inviteTempData.userSelectedAllPassiveContacts
        if (selectedContacts == null) selectedContacts = Contacts(ArrayList())

        return selectedContacts
    }

    fun updateGroupList() {
        val groupContactList: MutableList<Contact> = ArrayList()
        groupContactList.clear()
        groupContactList.addAll(inviteTempData.allFilteredGroups!!.contacts)
        groups = Contacts(groupContactList)
        // Groups read the same active or passive slot as contacts, so both share one selection
        // list.
        selectedGroups = getAllSelectedContacts()

        updatedGroupListMutableLiveData.clear()
        updatedGroupListMutableLiveData.addAll(groups!!.contacts)
    }


    /**
     * Toggles by equals on a fresh copy of the current selection and stores it as a new Contacts,
     * leaving the old object unchanged. For example, with selection [A, B], clicking B stores [A]
     * and clicking C stores [A, B, C].
     */
    fun handleOnContactClicked(contact: Contact) {
        val selectedContacts = getAllSelectedContacts()
        val selectedContactList: MutableList<Contact> = java.util.ArrayList()
        if (selectedContacts != null) {
            selectedContactList.addAll(selectedContacts.contacts)
        }
        if (selectedContactList.contains(contact)) {
            selectedContactList.remove(contact)
        } else {
            selectedContactList.add(contact)
        }

        val selectedAllContacts = Contacts(selectedContactList)
        // The write target follows scheduleViewModel.isActive, the same flag
        // getAllSelectedContacts reads.
        if (scheduleViewModel!!.isActive) inviteTempData.userSelectedAllActiveContacts =
            selectedAllContacts
        else inviteTempData.userSelectedAllPassiveContacts =
            selectedAllContacts

        scheduleViewModel!!.inviteMutableLiveData.postValue(inviteTempData)
    }


    /**
     * Same toggle as handleOnContactClicked, writing into the same active or passive slot.
     */
    fun handleOnGroupClicked(contact: Contact) {
        val selectedContacts = getAllSelectedContacts()
        val selectedContactList: MutableList<Contact> = ArrayList()
        if (selectedContacts != null) {
            selectedContactList.addAll(selectedContacts.contacts)
        }
        if (selectedContactList.contains(contact)) {
            selectedContactList.remove(contact)
        } else {
            selectedContactList.add(contact)
        }

        val selectedAllContacts = Contacts(selectedContactList)
        if (scheduleViewModel!!.isActive) inviteTempData.userSelectedAllActiveContacts =
            selectedAllContacts
        else inviteTempData.userSelectedAllPassiveContacts =
            selectedAllContacts
        scheduleViewModel!!.inviteMutableLiveData.postValue(inviteTempData)
    }



    /**
     * Posts the current data unchanged, then closes the dialog only if a fragment is attached.
     */
    fun handleDoneClick() {
        scheduleViewModel!!.inviteMutableLiveData.postValue(inviteTempData)
        if (scheduleSelectInviteesBaseFragment != null) scheduleSelectInviteesBaseFragment!!.closeDialog()
    }

    /**
     * Checks membership by equals in the selection for the current mode.
     */
    fun isSelectedContact(contact: Contact): Boolean {
        return getAllSelectedContacts().contacts.contains(contact)
    }


    // Update the Active or Passive selected contacts into SnapshotList which is used to update the UI
    var selectedActiveContactsMutableLiveData: SnapshotStateList<Contact> = mutableStateListOf()
    var selectedPassiveContactsMutableLiveData: SnapshotStateList<Contact> = mutableStateListOf()

    fun handleActiveContactSelection(contact: Contact) {
        // Check if it is contact or group.
        val couldBeGroup : Boolean = KotlinUtlis.isNotNullOrEmpty(contact.group)

        // Match by contact value (case-insensitive); a group must also match by group name, a contact must have no group.
        if(couldBeGroup) {
            var currentContact: Contact? = null
            for (eachContact:Contact in selectedActiveContactsMutableLiveData) {
                if ((eachContact.contact?:"").lowercase() == (contact.contact?:"").lowercase() &&
                    eachContact.group == contact.group) {
                    currentContact = eachContact
                    break
                }
            }
            if(currentContact == null) // Add, if selected record is not available.
                selectedActiveContactsMutableLiveData?.add(contact)
            else // Remove, if select the same record again.
                selectedActiveContactsMutableLiveData?.remove(currentContact)
        }
        else {
            var currentContact: Contact? = null
            for (eachContact: Contact in selectedActiveContactsMutableLiveData) {
                if ((eachContact.contact ?: "").lowercase() == (contact.contact
                        ?: "").lowercase() &&
                    eachContact.group.isNullOrEmpty()
                ) {
                    currentContact = eachContact
                    break
                }
            }
            if (currentContact == null) // Add, if selected record is not available.
                selectedActiveContactsMutableLiveData?.add(contact)
            else // Remove, if select the same record again.
                selectedActiveContactsMutableLiveData?.remove(currentContact)
        }

    }

    /**
     * Mirrors handleActiveContactSelection on the passive list; the two lists are independent, so
     * one contact can appear in both.
     */
    fun handlePassiveContactSelection(contact: Contact) {
        // Check if it is contact or group.
        val couldBeGroup : Boolean = KotlinUtlis.isNotNullOrEmpty(contact.group)

        // Match by contact value (case-insensitive); a group must also match by group name, a contact must have no group.
        if(couldBeGroup) {
            var currentContact: Contact? = null
            for (eachContact: Contact in selectedPassiveContactsMutableLiveData) {
                if ((eachContact.contact ?: "").lowercase() == (contact.contact
                        ?: "").lowercase() &&
                    eachContact.group == contact.group
                ) {
                    currentContact = eachContact
                    break
                }
            }
            if (currentContact == null) // Add, if selected record is not available.
                selectedPassiveContactsMutableLiveData?.add(contact)
            else // Remove, if select the same record again.
                selectedPassiveContactsMutableLiveData?.remove(currentContact)
        }
        else {
            var currentContact: Contact? = null
            for (eachContact: Contact in selectedPassiveContactsMutableLiveData) {
                if ((eachContact.contact ?: "").lowercase() == (contact.contact
                        ?: "").lowercase() &&
                    eachContact.group.isNullOrEmpty()
                ) {
                    currentContact = eachContact
                    break
                }
            }
            if (currentContact == null) // Add, if selected record is not available.
                selectedPassiveContactsMutableLiveData?.add(contact)
            else // Remove, if select the same record again.
                selectedPassiveContactsMutableLiveData?.remove(currentContact)
        }
    }

    /**
     * Unlike handleDoneClick, this replaces both selection slots with Contacts built from the
     * active and passive snapshot lists, so those lists overwrite any toggles made through
     * handleOnContactClicked or handleOnGroupClicked. It then posts the data and closes the dialog
     * if a fragment is attached.
     */
    fun handleDoneCLick() {
        inviteTempData.userSelectedAllActiveContacts = null
        inviteTempData.userSelectedAllPassiveContacts = null
        inviteTempData.userSelectedAllActiveContacts = Contacts(selectedActiveContactsMutableLiveData)
        inviteTempData.userSelectedAllPassiveContacts = Contacts(selectedPassiveContactsMutableLiveData)
        scheduleViewModel!!.inviteMutableLiveData.postValue(inviteTempData)
        if (scheduleSelectInviteesBaseFragment != null) scheduleSelectInviteesBaseFragment!!.closeDialog()
    }
}
