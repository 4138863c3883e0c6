/*
 * Captures one contact in a no-argument callback that passes it to
 * scheduleInviteesBaseViewModel.removePassiveContact when invoked.
 */
package com.jalronex.jetpackui.screens.schedule

import com.jalronex.vconsol.ui.home.contact.entity.Contact

internal class RemovePassiveContactAction(private val contact: Contact) :
    () -> Unit {
    override fun invoke() {
        scheduleInviteesBaseViewModel.removePassiveContact(contact)
    }
}
