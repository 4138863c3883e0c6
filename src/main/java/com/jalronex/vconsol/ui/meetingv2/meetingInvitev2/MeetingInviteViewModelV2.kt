/*
 * Backs a meeting invite dialog. It loads contacts through MeetingInviteRepo, publishes sorted
 * contact and group lists as LiveData, keeps the user's picks in Compose state lists, and sends
 * the merged invite through the same repo. The injected homeApis must be set before initialise,
 * and fragment, context and meetingViewModel must be assigned before an invite or its result is
 * handled. handleContactsApiResponse stores the contact list that inviteParticipants later expands
 * groups from.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInvitev2

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.meeting.meetingInvite.MeetingInvite
import com.jalronex.vconsol.ui.meeting.meetingInvite.MeetingInviteRepo
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject

class MeetingInviteViewModelV2 @Inject constructor(

) : ViewModel() {
    lateinit var meetingInviteRepo: MeetingInviteRepo

    @JvmField
    @Inject
    var homeApis: HomeApis? = null
    lateinit var fragment: MeetingInviteFragmentV2
    lateinit var context: Context
    lateinit var contacts: Contacts

    /**
     * Decides which MeetingInvite constructor slot gets the merged selection and which gets the
     * always-empty noContacts list.
     */
    var isActive: Boolean = false;
    var apiErrorStatus: MutableLiveData<String> = MutableLiveData()
    var filteredContactsMutableLiveData: MutableLiveData<Contacts> = MutableLiveData()
    var filteredGroupsMutableLiveData: MutableLiveData<Contacts> = MutableLiveData()
    /**
     * Individually picked contacts, toggled by a case-insensitive match on the contact string.
     */
    var selectedcontactsMutableLiveData = mutableStateListOf<Contact>()
    var selectedGroupsMutableLiveData = mutableStateListOf<Contact>()
    var noContactsMutableLiveData = mutableStateListOf<Contact>()
    /**
     * Rebuilt on each invite as the individual picks plus members of the picked groups.
     */
    var selectedAllContactsMutableLiveData = mutableStateListOf<Contact>()
    lateinit var meetingViewModel: SfuMeetingViewModel


    fun initialise() {
        // Throws a NullPointerException if homeApis was not injected; the repo keeps a reference
        // to this view model.
        meetingInviteRepo = MeetingInviteRepo(this, homeApis!!)
        meetingInviteRepo.loadContacts()
    }


    /**
     * Uses postValue, so both lists reach observers even when this runs on a background thread.
     */
    fun handleContactsApiResponse(contacts: Contacts) {
        this.contacts = contacts
        val filteredList = KotlinUtlis.getSortedContacts(contacts)
        val filteredGroupList = KotlinUtlis.getSortedGroups(contacts)
        filteredContactsMutableLiveData.postValue(Contacts(filteredList))
        filteredGroupsMutableLiveData.postValue(Contacts(filteredGroupList))

    }

    fun listenContactApiErrorStatus(): MutableLiveData<String> {
        return apiErrorStatus
    }

    fun listenFilterdContacts(): MutableLiveData<Contacts> {
        return filteredContactsMutableLiveData
    }

    fun listenFilterdGroups(): MutableLiveData<Contacts> {
        return filteredGroupsMutableLiveData
    }

    fun closeDialog() {
        if (fragment != null) {
            fragment.dismiss()
        }

    }

    fun inviteParticipants() {
        if (selectedcontactsMutableLiveData != null && selectedcontactsMutableLiveData!!.isNotEmpty()) {
        }
        // Any null in meetingViewModel's conferenceData throws here, before the selection lists
        // are changed.
        val bearerToken = Utilities.prepareBearerToken(meetingViewModel!!.conferenceData!!.token)
        val meetingId = meetingViewModel!!.conferenceData!!.meetingId!!

        // Clearing first stops repeated invite attempts from piling up earlier merges.
        selectedAllContactsMutableLiveData.clear()
        selectedAllContactsMutableLiveData.addAll(selectedcontactsMutableLiveData)
        // Add members of the selected groups that are not already selected (trimmed, case-insensitive match)
        getAllContacts(contacts, selectedGroupsMutableLiveData.toList()).forEach {
            selectedAllContactsMutableLiveData.find { participant ->
                (participant.contact?.trim() ?: "").lowercase() ==
                    (it.contact?.trim() ?: "").lowercase()
            } ?: run {
                // A group member " Ana " is skipped when "ana" is already in the list, so each
                // person is sent once.
                selectedAllContactsMutableLiveData.add(it)
            }

        }
        // When isActive is true the merged list is the first argument; when false, the two lists
        // swap places.
        val meetingInvite: MeetingInvite = if (isActive) {

            MeetingInvite(selectedAllContactsMutableLiveData, noContactsMutableLiveData)
        } else {
            MeetingInvite(noContactsMutableLiveData, selectedAllContactsMutableLiveData)
        }

        meetingInviteRepo.inviteContacts(meetingInvite, meetingId, bearerToken)

    }

    /**
     * Returns every contact whose group equals a selected group's group, in selection order;
     * overlapping groups can repeat contacts, and the merge step drops those repeats.
     */
    private fun getAllContacts(
        contacts: Contacts,
        selectedGroups: List<Contact>
    ): Collection<Contact> {
        val allContacts = mutableListOf<Contact>()
        selectedGroups.forEach { group ->
            val filteredContacts = contacts.contacts.filter { contact ->
                contact.group == group.group
            }
            allContacts.addAll(filteredContacts)
        }

        return allContacts
    }

    /**
     * Toggles a pick, so selecting "Ana" and then "ANA" removes it; unlike the invite merge, this
     * match does not trim spaces.
     */
    fun handleContactSelection(contact: Contact) {
        val selected = selectedcontactsMutableLiveData?.find {
            (it.contact ?: "").lowercase() == (contact.contact ?: "").lowercase()
        } ?: run {
            selectedcontactsMutableLiveData?.add(contact)
            return
        }

        selectedcontactsMutableLiveData?.remove(selected)
    }

    /**
     * Toggles a group by id, so tapping the same group twice leaves it unselected.
     */
    fun handleGroupSelection(contact: Contact) {
        val selected = selectedGroupsMutableLiveData?.find {
            it.id == contact.id
        } ?: run {
            selectedGroupsMutableLiveData?.add(contact)
            return
        }

        selectedGroupsMutableLiveData?.remove(selected)
    }

    /**
     * The toast and dismiss run on the fragment's activity UI thread; a failure leaves the dialog
     * open so the user can try again.
     */
    fun handleInviteSuccess(success: Boolean) {
        fragment?.activity?.runOnUiThread {
            if (success) {
                Utilities.showToast(context, context?.getString(R.string.invite_successfull))
                fragment.dismiss()
            } else {
                Utilities.showToast(context, context?.getString(R.string.invite_failed))
            }
        }

    }
}
