/*
 * Click callback that acts only when the contact's contact field is a valid email: it selects the
 * contact and empties the search field.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

internal class SelectValidContactAndClearSearch(
    private val contact: Contact,
    private val searchView: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        val trimmedEmail = contact.contact
        // An invalid email does nothing at all, so there is no selection and the search text stays
        // as typed.
        if (Utilities.isValidEmailId(
                trimmedEmail
            )
        ) {
            viewModel?.handleActiveContactSelection(
                contact
            )
            // Text made only of whitespace is left as it is; any other text is replaced with an
            // empty field.
            if (KotlinUtlis.isNotNullOrEmpty(
                    searchView.value.text.trim()
                )
            ) {
                searchView.value = TextFieldValue("")
            }
        }
    }
}
