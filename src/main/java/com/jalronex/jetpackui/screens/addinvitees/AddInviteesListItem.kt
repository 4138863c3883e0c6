package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact

/**
 * One row of the add-invitees lists: [active] picks the Active tab's row (selection of active
 * invitees) or the Passive tab's. Selected groups and e-mails are in lower case.
 */
@Composable
internal fun LazyItemScope.AddInviteesListItem(
    contact: Contact,
    selectedGroupNames: List<String?>,
    selectedContactEmails: List<String?>,
    secured: Boolean?,
    searchView: MutableState<TextFieldValue>,
    alreadyInvitedEmails: List<String>,
    alreadyInvitedMessage: String,
    active: Boolean = true
) {
    val items = listOf(contact)
    if (active) {
        ActiveInviteeItemContent(
            items, selectedGroupNames.filterNotNull(), selectedContactEmails.filterNotNull(), secured,
            searchView, alreadyInvitedEmails, alreadyInvitedMessage
        ).invoke(this, 0)
    } else {
        PassiveInviteeItemContent(
            items, selectedGroupNames.filterNotNull(), selectedContactEmails.filterNotNull(), secured,
            searchView, alreadyInvitedEmails, alreadyInvitedMessage
        ).invoke(this, 0)
    }
}

/** Searches users matching [searchText] after a short pause; [isLoading] gets false when done. */
internal suspend fun searchActiveInvitees(searchText: String, isLoading: (Boolean) -> Unit) =
    searchPassiveInvitees(searchText, isLoading)
