/*
 * A click handler that passes the chosen contact to the shared viewModel, if one exists, and then
 * empties the search field.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis

internal class PassiveContactSelection(
    private val contact: Contact,
    private val searchView: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        viewModel?.handlePassiveContactSelection(contact)
        // The text is trimmed first, so a field holding only spaces is left as it is.
        if (KotlinUtlis.isNotNullOrEmpty(searchView.value.text.trim())) {
            searchView.value = TextFieldValue("")
        }
    }
}
