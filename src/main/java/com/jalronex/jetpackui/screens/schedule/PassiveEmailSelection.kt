/*
 * Works like the contact selection handler, except that nothing happens unless the contact string
 * passes Utilities.isValidEmailId. An invalid entry is not forwarded and the search text stays.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

internal class PassiveEmailSelection(
    private val contact: Contact,
    private val searchView: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        if (Utilities.isValidEmailId(contact.contact)) {
            viewModel?.handlePassiveContactSelection(
                contact
            )
            // The search field is reset only after a valid email was forwarded, and only when its
            // trimmed text is non-empty.
            if (KotlinUtlis.isNotNullOrEmpty(
                    searchView.value.text.trim()
                )
            ) {
                searchView.value = TextFieldValue("")
            }
        }
    }
}
