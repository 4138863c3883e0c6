/*
 * Click handler for an invite row that updates the local copy of remote contacts before passing
 * the contact to the invitees view model.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import kotlin.jvm.internal.Ref

class ScheduleContactsInvitesToggle(private val remoteContactList: Ref.ObjectRef<List<Contact>>,
                                    private val contact: Contact,
                                    private val localRemoteContactList: MutableState<List<Contact>?>): (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // A contact in the remote list is marked checked and appended to the local list, even if
        // it is already there. The checked argument is not used.
        if (remoteContactList.element.contains(contact)) {
            contact.checked = true
            localRemoteContactList.value = (localRemoteContactList.value ?: emptyList())
                .plus(contact)
        } else if (localRemoteContactList.value?.any { it.contact == contact.contact } == true) {
            // Any other contact drops every local entry with the same contact field.
            localRemoteContactList.value =
                localRemoteContactList.value?.filterNot { it.contact == contact.contact }
        }
        // This runs in every branch, including when neither list matches.
        scheduleSelectInviteesBaseViewModel?.handleOnContactClicked(contact)
    }

}
