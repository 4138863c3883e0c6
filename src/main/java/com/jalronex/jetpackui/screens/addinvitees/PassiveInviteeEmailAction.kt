/*
 * Click handler for a passive invitee picked by e-mail. An invalid address is ignored silently,
 * and an address whose lowercased form is already invited brings up a toast. Otherwise the contact
 * goes to viewModel and a non-blank search field is cleared.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale

internal class PassiveInviteeEmailAction(
    private val contact: Contact,
    private val alreadyInvitedPassiveEmails: List<String>,
    private val alreadyInvitedMessage: String,
    private val searchView: MutableState<TextFieldValue>
) : () -> Unit {
    override operator fun invoke() {
        handleSelection()
    }

    fun handleSelection() {
        if (!Utilities.isValidEmailId(contact.contact)) return
        if (alreadyInvitedPassiveEmails.contains(
                contact.contact?.lowercase(
                    Locale.ROOT
                )
            )
        ) {
            Utilities.showNormalToast(alreadyInvitedMessage)
            return
        }
        viewModel?.handlePassiveContactSelection(contact)
        // The text is trimmed before the emptiness check, so a search field holding only spaces is
        // left as it is.
        if (KotlinUtlis.isNotNullOrEmpty(searchView.value.text.trim())) {
            searchView.value = TextFieldValue("")
        }
    }
}
