/*
 * Makes the same removePassiveContact call as RemovePassiveContactAction;
 * SchedulePassiveInvitessItem uses it as the close callback on group rows.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

internal class RemovePassiveContactCloseAction(private val contact: Contact) :
    () -> Unit {
    override fun invoke() {
        scheduleInviteesBaseViewModel.removePassiveContact(contact)
    }
}
