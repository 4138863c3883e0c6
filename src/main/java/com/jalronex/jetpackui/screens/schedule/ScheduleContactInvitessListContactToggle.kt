/*
 * Checkbox callback for one contact that ignores the new checked value and hands the contact to
 * handleOnContactClicked on the invitees view model.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

class ScheduleContactInvitessListContactToggle(private val contact: Contact): (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        scheduleSelectInviteesBaseViewModel?.handleOnContactClicked(contact)
    }

}
