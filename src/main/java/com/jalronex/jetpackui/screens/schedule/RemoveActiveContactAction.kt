/*
 * Captures one contact in a no-argument callback that passes it to
 * scheduleInviteesBaseViewModel.removeActiveContact when invoked.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

internal class RemoveActiveContactAction(private val contact: Contact) :
    () -> Unit {
    override fun invoke() {
        scheduleInviteesBaseViewModel.removeActiveContact(contact)
    }
}
