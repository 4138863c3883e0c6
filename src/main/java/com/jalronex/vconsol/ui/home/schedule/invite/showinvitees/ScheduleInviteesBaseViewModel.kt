/*
 * Holds the invitee state for the schedule invite flow and moves the user between the invitee
 * screens. Opening a selection first records on the shared ScheduleViewModel whether the active or
 * passive list is being edited, then navigates from whichever fragment is currently visible. The
 * remove methods drop a contact from the matching list in inviteTempData and post the whole object
 * through the ScheduleViewModel's LiveData so observers redraw. scheduleViewModel and
 * inviteTempData must be assigned by callers before use.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees

import android.content.Context
import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.splash.entity.Feature
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.invite.InviteTempData
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Utilities

import javax.inject.Inject

class ScheduleInviteesBaseViewModel @Inject constructor() : ViewModel() {
    var scheduleInviteesBaseFragment: ScheduleInviteesBaseFragment? = null
    var selectedAllActiveInviteesMutableLiveData = mutableStateListOf<Contact>()
    var selectedAllPassiveInviteesMutableLiveData = mutableStateListOf<Contact>()
    var inviteTempData: InviteTempData? = null
    var scheduleViewModel: ScheduleViewModel? = null
    var context: Context? = null

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    fun openSelectParticipants(isActive: Boolean) {
        // The flag is stored before navigating so the destination knows which list it edits; this
        // throws if scheduleViewModel has not been assigned yet.
        scheduleViewModel!!.isActive = isActive
        gotoSelectParticipants()
    }

    private fun gotoSelectParticipants() {
        // requireView throws if the fragment reported as visible has no view at this moment.
        Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView())
            .navigate(R.id.scheduleSelectInviteesBaseFragment)
    }


    fun openInviteesOption() {

        val feature: Feature? = brandingConfiguration.feature
        // Only an explicit true opens the options sheet; a null feature or a null or false passive
        // flag goes straight to active selection.
        if (feature?.passive == true) {
            Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView())
                .navigate(R.id.scheduleInviteesOptions)
        } else {
            openSelectParticipants(isActive = true)
        }
    }

    fun removeActiveContact(contact: Contact) {
        Log.d("REMOVE_CONTACT", "removeActiveContact: ")
        inviteTempData?.userSelectedAllActiveContacts?.let {
            // Every contact sharing the given id is dropped, and a null contacts list becomes
            // empty rather than staying null.
            it.contacts =
                inviteTempData?.userSelectedAllActiveContacts?.contacts?.filterNot { it.id == contact.id }
                    ?: emptyList()
        }

        // This posts even when nothing was removed or inviteTempData is null, and postValue
        // delivers later on the main thread.
        scheduleViewModel?.inviteMutableLiveData?.postValue(inviteTempData)
    }


    fun removePassiveContact(contact: Contact) {
        Log.d("REMOVE_CONTACT", "removePassiveContact: ")
        inviteTempData?.userSelectedAllPassiveContacts?.let {
            // Same id filter as the active list, applied to the passive list.
            it.contacts =
                inviteTempData?.userSelectedAllPassiveContacts?.contacts?.filterNot { it.id == contact.id }
                    ?: emptyList()
        }
        scheduleViewModel?.inviteMutableLiveData?.postValue(inviteTempData)
    }

}
