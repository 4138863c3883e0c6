/*
 * Makes the same removeActiveContact call as RemoveActiveContactAction; ScheduleActiveInvitessItem
 * uses it as the close callback on group rows.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

internal class RemoveActiveContactCloseAction(private val contact: Contact) :
    () -> Unit {
    override fun invoke() {
        scheduleInviteesBaseViewModel.removeActiveContact(contact)
    }
}
