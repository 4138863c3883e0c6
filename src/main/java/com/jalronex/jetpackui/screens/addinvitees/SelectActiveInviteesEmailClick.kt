/*
 * Click handler for an email entry: it acts only when the contact string is a valid email, shows
 * alreadyInvitedMessage for an address already invited, and otherwise selects the contact through
 * the view model and clears a non-blank search query.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

internal class SelectActiveInviteesEmailClick(
    private val contact: Contact,
    private val alreadyInvitedActiveEmails: List<String>,
    private val alreadyInvitedMessage: String,
    private val searchView: MutableState<TextFieldValue>,
) : () -> Unit {
  override operator fun invoke() {
    // An invalid address does nothing, not even a toast.
    if (Utilities.isValidEmailId(contact.contact)) {
      // Check if a contact is already invited, If So : show toast, else
      // add that contact to invited list
      if (alreadyInvitedActiveEmails.contains(contact.contact?.lowercase())) {
        Utilities.showNormalToast(alreadyInvitedMessage)
      } else {
        viewModel?.handleActiveContactSelection(contact = contact)
        if (KotlinUtlis.isNotNullOrEmpty(searchView.value.text.trim())) {
          searchView.value = TextFieldValue(text = "")
        }
      }
    }
  }
}
