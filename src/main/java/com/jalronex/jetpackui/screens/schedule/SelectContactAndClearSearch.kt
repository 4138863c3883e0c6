/*
 * Click callback that makes contact the active selection, then empties the search field.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis

internal class SelectContactAndClearSearch(
    private val contact: Contact,
    private val searchView: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        // When viewModel is null the selection is skipped, but the search text is still cleared.
        viewModel?.handleActiveContactSelection(contact)
        // Because the text is trimmed, a field holding only spaces counts as empty and keeps its
        // spaces.
        if (KotlinUtlis.isNotNullOrEmpty(searchView.value.text.trim())) {
            searchView.value = TextFieldValue("")
        }
    }
}
