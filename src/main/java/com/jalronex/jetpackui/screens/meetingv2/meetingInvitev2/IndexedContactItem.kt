/*
 * Renders one invite-list row for the contact at a given index, reading the shared viewModel for
 * the contact's user record and online presence. The row gets a capitalised initial, an optional
 * remote avatar and a checked state taken from the caller's list of selected emails. Its click
 * handler passes the contact to the view model's selection handler and then empties the search
 * field.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.SingleContactWithCheckBox
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale

/**
 * Row content for a single contact of the invite list.
 */
class IndexedContactItem(
    private val items: List<Contact>,
    private val selectedContactEmailList: MutableList<String>,
    private val secured: State<Boolean?>,
    private val searchView: MutableState<TextFieldValue>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val single: Contact = items.get(index)
        var profilePic: String? = null
        // Contacts with no name emit nothing, though the lazy list still calls this for their
        // index.
        if (single.name != null) {
            val userEntity = viewModel.meetingViewModel?.applicationActivityViewModel?.userEmailHashMap?.get(single?.contact?.lowercase() ?: "") ?: single?.userEntity
            profilePic = userEntity?.profilePicSmall
            // Presence is keyed by user id and counts as offline when the user, its id or the map
            // entry is absent.
            val isOnline = viewModel.meetingViewModel?.applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id ?: "") ?: false
            val secureFlag = secured.value ?: false
            val contact = single
            val contactName = contact.name.toString()
            // Takes at most one character, so an empty name gives "", and "alice" gives "A".
            var letter = single.name?.take(1).toString()
            if (letter.isNotEmpty()) {
                letter =
                    (if (letter[0].isLowerCase()) letter[0].titlecase(
                        Locale.getDefault()
                    ) else letter[0].toString())
                        .plus(letter.substring(1))
            }
            val contactLetter = letter.toString()
            val hasImage: Boolean = KotlinUtlis.isNotNullOrEmpty(profilePic)
            val contactPic =
                rememberAsyncImagePainter(
                    model = (profilePic)
                )
            // The Boolean from the checkbox is ignored. Only contacts with a valid email are
            // passed on, and the search text is cleared only when it holds non-blank text.
            val selectPerson = { it:Boolean ->
                if (Utilities.isValidEmailId(contact.contact)) {
                    viewModel.handleContactSelection(contact)
                    if (KotlinUtlis.isNotNullOrEmpty(
                            searchView.value.text.trim()
                                .toString()
                        )
                    ) {
                        searchView.value = TextFieldValue("")
                    }
                }
            }
            val contact_num = secureFlag
            // The email is lower-cased before the lookup, so entries in selectedContactEmailList
            // match only if they are stored in lower case.
            val isChecked = (selectedContactEmailList.contains(
                (single.contact ?: "").lowercase()
            ))
            SingleContactWithCheckBox(
                contact_num,
                contact,
                contactLetter,
                contactName,
                hasImage,
                contactPic,
                selectPerson,
                isOnline,
                isChecked
            )
        }

    }

}
