/*
 * Click handler for a passive group row. When viewModel reports that every contact in the group is
 * already invited, it shows a toast and stops. Otherwise it passes the contact to viewModel and
 * clears a non-blank search field.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

internal class PassiveInviteeSelectAction(
    private val contact: Contact,
    private val searchView: MutableState<TextFieldValue>
) : () -> Unit {
    override operator fun invoke() {
        handleSelection()
    }

    fun handleSelection() {
        // A null viewModel counts as not all invited, and the selection call that follows then
        // does nothing.
        val allContactInThisGroupAlreadyInvited =
            viewModel
                ?.isAllContactInThisGroupAlreadyInvited(contact, false) ?: false
        if (allContactInThisGroupAlreadyInvited) {
            Utilities.showNormalToast("All contacts in this group already invited")
            return
        }
        viewModel?.handlePassiveContactSelection(contact)
        if (KotlinUtlis.isNotNullOrEmpty(searchView.value.text.trim())) {
            searchView.value = TextFieldValue("")
        }
    }
}
