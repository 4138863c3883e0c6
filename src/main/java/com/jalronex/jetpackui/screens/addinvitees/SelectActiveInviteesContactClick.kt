/*
 * Click handler for a contact in the active invitees list: it refuses the selection with a toast
 * when every contact in the group is already invited, and otherwise selects the contact and clears
 * a non-blank search.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

internal class SelectActiveInviteesContactClick(
    private val contact: Contact,
    private val searchView: MutableState<TextFieldValue>,
) : () -> Unit {
  override operator fun invoke() {
    // Comparing with true means a null viewModel or a false result both go on to selection.
    if (viewModel?.isAllContactInThisGroupAlreadyInvited(contact, true) == true) {
      Utilities.showNormalToast("All contacts in this group already invited")
    } else {
      viewModel?.handleActiveContactSelection(contact = contact)
      // The text is trimmed first, so a whitespace-only query counts as empty and is left as it
      // is.
      if (KotlinUtlis.isNotNullOrEmpty(searchView.value.text.trim())) {
        searchView.value = TextFieldValue(text = "")
      }
    }
  }
}
