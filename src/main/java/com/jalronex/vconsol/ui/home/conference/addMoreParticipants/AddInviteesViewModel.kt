/*
 * Gathers the contacts a user picks to add to an existing conference, kept in two lists (active
 * and passive), and sends them in one MeetingInvite through AddInviteesRepo. initialize must run
 * first. It records the e-mails already invited, keeps the conference id and builds the repo from
 * the injected homeApis. The two selection handlers toggle entries in Compose state lists.
 * addMoreParticipants then expands each selected group into its members, taken from
 * applicationActivityViewModel. It drops duplicates and already-invited addresses before
 * submitting.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipants
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.meeting.meetingInvite.MeetingInvite
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject

class AddInviteesViewModel @Inject constructor() : ViewModel() {
    @Inject
    lateinit var homeApis: HomeApis

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    var invitedParticipants: InvitedParticipants? = null
    var conferenceId: String? = null
    /**
     * Stays null until initialize runs, so an earlier addMoreParticipants call reaches no repo and
     * sends nothing.
     */
    var addInviteesRepo: AddInviteesRepo? = null
    var secured = false
    /**
     * Must be set by the caller before submitting. While it is null, a selected group expands to
     * no contacts.
     */
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    private val TAG = "AddInviteesViewModel"
    var alreadyInvitedActiveContactsEmailList: List<String> = emptyList()
    var alreadyInvitedPassiveContactsEmailList: List<String> = emptyList()

    /**
     * These are Compose snapshot state lists, not LiveData, so composables reading them recompose
     * on each add or remove. A selected group is stored as a Contact whose group field is
     * non-empty.
     */
    var selectedActiveContactsMutableLiveData = mutableStateListOf<Contact>()
    var selectedPassiveContactsMutableLiveData = mutableStateListOf<Contact>()

    var addInviteesSuccess: MutableLiveData<Boolean> = MutableLiveData(false)
    var addInviteesFail: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Calling this again with null or empty participants keeps the earlier invitedParticipants,
     * and the e-mail lists are rebuilt from that earlier value.
     */
    fun initialize(invitedParticipantsData: InvitedParticipants?, conferenceId: String?) {
        if (invitedParticipantsData != null && invitedParticipantsData.participants != null && KotlinUtlis.isNotNullOrEmpty(invitedParticipantsData.participants)) {
            invitedParticipants = invitedParticipantsData
        }
        // Lower-cased e-mails already invited, per invitee type, which the pickers hide or refuse.
        val participants = invitedParticipants?.participants ?: emptyList()
        // Only type "GUEST" feeds the active list and "PASSIVE" the passive one. Participants of
        // any other type land in neither list.
        alreadyInvitedActiveContactsEmailList = participants.filter { it.type == "GUEST" }.map { it.contact.lowercase() }
        alreadyInvitedPassiveContactsEmailList = participants.filter { it.type == "PASSIVE" }.map { it.contact.lowercase() }
        // A null or empty id leaves any previously stored conferenceId in place.
        if (KotlinUtlis.isNotNullOrEmpty(conferenceId)) {
            this.conferenceId = conferenceId
        }
        addInviteesRepo = AddInviteesRepo(homeApis, this)
    }

    fun handleActiveContactSelection(contact: Contact) {
        if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
            val existingItem: Contact? = selectedActiveContactsMutableLiveData.find {
                it.contact?.lowercase()
                    .orEmpty() == contact.contact?.lowercase()
                    .orEmpty() && it.group == contact.group
            }
            if (existingItem == null) {
                selectedActiveContactsMutableLiveData.add(contact)
            } else {
                selectedActiveContactsMutableLiveData.remove(existingItem)
            }
        } else {
            val existingItem: Contact? = selectedActiveContactsMutableLiveData.find {
                it.contact?.lowercase()
                    .orEmpty() == contact.contact?.lowercase()
                    .orEmpty() && it.group.isNullOrEmpty()
            }
            if (existingItem == null) {
                selectedActiveContactsMutableLiveData.add(contact)
            } else {
                selectedActiveContactsMutableLiveData.remove(existingItem)
            }
        }
    }

    /**
     * Same toggle rule as handleActiveContactSelection, applied to the passive selection list.
     */
    fun handlePassiveContactSelection(contact: Contact) {
        if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
            val existingItem: Contact? = selectedPassiveContactsMutableLiveData.find {
                it.contact?.lowercase()
                    .orEmpty() == contact.contact?.lowercase()
                    .orEmpty() && it.group == contact.group
            }
            if (existingItem == null) {
                selectedPassiveContactsMutableLiveData.add(contact)
            } else {
                selectedPassiveContactsMutableLiveData.remove(existingItem)
            }
        } else {
            val existingItem: Contact? = selectedPassiveContactsMutableLiveData.find {
                it.contact?.lowercase()
                    .orEmpty() == contact.contact?.lowercase()
                    .orEmpty() && it.group.isNullOrEmpty()
            }
            if (existingItem == null) {
                selectedPassiveContactsMutableLiveData.add(contact)
            } else {
                selectedPassiveContactsMutableLiveData.remove(existingItem)
            }
        }
    }


    /**
     * Both lists are empty only when nothing is selected, which shows the error toast. Otherwise
     * the selection is expanded and filtered first, and the request is sent only if something
     * remains.
     */
    fun addMoreParticipants() {
        if (KotlinUtlis.isNotNullOrEmpty(selectedActiveContactsMutableLiveData) || KotlinUtlis.isNotNullOrEmpty(
                selectedPassiveContactsMutableLiveData
            )
        ) {
            // A missing id is passed to the repo as an empty string rather than stopping the
            // request.
            val conferenceId =
                conferenceId ?: ""
            val gtAllActiveContacts = getAllActiveContacts()
            val gtAllPassiveContacts = getAllPassiveContacts()
            Log.d(TAG, " allActiveContacts ${gtAllActiveContacts}")
            Log.d(TAG, " allPassiveContacts ${gtAllPassiveContacts}")
            // If every selected person was already invited, both lists come back empty. In that
            // case no request is sent and no toast is shown.
            if (KotlinUtlis.isNotNullOrEmpty(gtAllActiveContacts) || KotlinUtlis.isNotNullOrEmpty(
                    gtAllPassiveContacts
                )
            ) {
                val meetingInvite = MeetingInvite(
                    gtAllActiveContacts,
                    gtAllPassiveContacts,
                )
                Log.d(TAG, "addMoreParticipants: $meetingInvite")
                addInviteesRepo?.addMoreParticipants(meetingInvite, conferenceId)
            }
        } else {
            Utilities.showNormalToast(Utilities.applicationActivity.applicationContext.getString(R.string.invite_no_contact_select_error))
        }
    }

    /**
     * Merges directly selected contacts with the members of selected groups, then removes
     * already-invited addresses. For example, take plain b@x plus group G with members a@x and
     * b@x. That gives [b@x, a@x, b@x], then [b@x, a@x] after distinctBy. If a@x was already
     * invited, the result is [b@x].
     */
    private fun getAllActiveContacts(): List<Contact> {
        var allActiveContacts: List<Contact> = emptyList()
        if (KotlinUtlis.isNotNullOrEmpty(selectedActiveContactsMutableLiveData)) {
            val selectedContacts =
                selectedActiveContactsMutableLiveData.filter { contact: Contact ->
                    contact.group.isNullOrEmpty()
                }
            val selectedGroups =
                selectedActiveContactsMutableLiveData.filter { contact: Contact -> KotlinUtlis.isNotNullOrEmpty(contact.group) }
            Log.d(
                TAG,
                "applicationActivityViewModel?.contacts: ${applicationActivityViewModel?.contacts?.contacts}"
            )
            val groupContacts = applicationActivityViewModel?.contacts?.let {
                getAllContactsFromGroup(
                    it, selectedGroups
                )
            }?.toList()
            val contactsList =
                selectedContacts + (groupContacts ?: emptyList())
            // distinctBy compares the raw address, so entries differing only in letter case both
            // stay. The already-invited check below lower-cases its input.
            allActiveContacts =
                contactsList.distinctBy { it.contact }
            if (alreadyInvitedActiveContactsEmailList.isNotEmpty()) {
                allActiveContacts = allActiveContacts.filter { contact ->
                    !alreadyInvitedActiveContactsEmailList.contains(contact.contact?.lowercase())
                }
            }
        }
        return allActiveContacts
    }

    /**
     * Mirrors getAllActiveContacts for the passive selection, filtered against the passive invited
     * list.
     */
    private fun getAllPassiveContacts(): List<Contact> {
        var allPassiveContact: List<Contact> = emptyList()
        if (KotlinUtlis.isNotNullOrEmpty(selectedPassiveContactsMutableLiveData)) {
            val selectedContacts =
                selectedPassiveContactsMutableLiveData.filter { contact: Contact ->
                    contact.group.isNullOrEmpty()
                }
            val selectedGroups =
                selectedPassiveContactsMutableLiveData.filter { contact: Contact -> KotlinUtlis.isNotNullOrEmpty(contact.group) }
            val groupContacts = applicationActivityViewModel?.contacts?.let {
                getAllContactsFromGroup(
                    it, selectedGroups
                )
            }?.toList()
            val contactsList = selectedContacts + (groupContacts ?: emptyList())
            allPassiveContact = contactsList.distinctBy { it.contact }
            if (alreadyInvitedPassiveContactsEmailList.isNotEmpty()) {
                allPassiveContact = allPassiveContact.filter { contact ->
                    !alreadyInvitedPassiveContactsEmailList.contains(contact.contact?.lowercase())
                }
            }
        }
        return allPassiveContact
    }

    /**
     * For each selected group entry, this appends every contact in the full list that has the same
     * group value. Results keep the order of selection, and members may repeat across groups until
     * distinctBy runs.
     */
    private fun getAllContactsFromGroup(contacts: Contacts, selectedGroups: List<Contact>): Collection<Contact> =
        buildList {
            selectedGroups.forEach { contact ->
                addAll(contacts.contacts.filter { it.group == contact.group })
            }
        }

    /**
     * Returns on the first group member whose lower-cased address is missing from the chosen
     * invited list. It also returns true when there is no contacts source or the group has no
     * members. A contact with a null group is compared against all ungrouped contacts.
     */
    fun isAllContactInThisGroupAlreadyInvited(contact: Contact, active: Boolean): Boolean {
        var allInvited = true
        val alreadyInvitedList =
            if (active) alreadyInvitedActiveContactsEmailList else alreadyInvitedPassiveContactsEmailList
        applicationActivityViewModel?.contacts?.contacts?.filter { it.group == contact.group }
            ?.forEach { currentContact ->
                if (!alreadyInvitedList.contains(currentContact.contact?.lowercase())) {
                    allInvited = false
                    return allInvited
                }
            }
        return allInvited
    }
}
