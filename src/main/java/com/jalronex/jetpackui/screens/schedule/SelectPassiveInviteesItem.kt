/*
 * Renders one row of a lazy list of contacts for choosing passive invitees, picked from the list
 * given at construction by the index the caller passes. Entries with a non-empty group become a
 * group check box, and the rest become a contact check box with a capitalized initial, a picture
 * and an online flag looked up through applicationActivityViewModel. The checked state comes from
 * the lower-cased selection lists held by the instance. Clicks go to PassiveContactSelection or
 * PassiveEmailSelection, each handed the contact and the shared search field state.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.addinvitees.SingleContactCheckBox
import com.jalronex.jetpackui.screens.addinvitees.SingleGroupCheckBox
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale

/**
 * Row content of the passive invitee list: shows a group check box for group entries
 * and a contact check box (with picture and presence) for single contacts.
 */
class SelectPassiveInviteesItem(
    private val items: List<Contact>,
    private val selectedGroupNames: List<String>,
    private val selectedContactEmails: List<String>,
    private val secured: Boolean,
    private val searchView: MutableState<TextFieldValue>
) {
    /**
     * As an operator invoke, an instance is called like a function, for example item(scope,
     * index), once per list position.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or the lookup throws, and an entry whose name is null
        // renders no row at all.
        val contact = items[index]
        if (contact.name != null) {
            if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
                // The group string is passed on unchanged as the label, while alt holds only its
                // capitalized first character.
                val groupName: String = contact.group.toString()
                val firstChar: Char? = contact.group?.first()
                // For group "sales", firstChar is 's' and alt starts as "s"; titlecase then makes
                // "S", and substring(1) of the one-character string adds nothing.
                var alt: String = firstChar.toString()
                if (alt.length > 0) {
                    val initial = alt[0]
                    // Only lowercase letters are changed, so digits and upper-case characters stay
                    // as they are.
                    val head = if (Character.isLowerCase(initial)) {
                        initial.titlecase(
                            Locale.getDefault()
                        )
                    } else {
                        initial.toString()
                    }
                    alt = head + alt.substring(1)
                }

                // Groups are matched by name, single contacts by e-mail, both lower-cased.
                val selected: Boolean = if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
                    selectedGroupNames.contains(
                        contact.group.orEmpty().lowercase(
                            Locale.ROOT
                        )
                    )
                } else {
                    selectedContactEmails.contains(
                        contact.contact.orEmpty().lowercase(
                            Locale.ROOT
                        )
                    )
                }
                // The same searchView state object held by this item is handed to the click
                // handler.
                SingleGroupCheckBox(
                    contact,
                    alt,
                    groupName,
                    onClick = PassiveContactSelection(
                        contact,
                        searchView
                    ),
                    checked = selected
                )


            } else {
                // Prefer the cached user looked up by e-mail, fall back to the contact's own user.
                val userEntity: UserEntity? = applicationActivityViewModel?.userEmailHashMap
                    ?.get(contact.contact?.lowercase(Locale.ROOT) ?: "")
                    ?: contact.userEntity
                val userImage = userEntity?.profilePicSmall
                // Online status is keyed by the resolved user's id, and a missing view model, map
                // or entry yields false.
                val isOnline: Boolean = applicationActivityViewModel?.presenceOnlineStatusHashMap
                    ?.get(userEntity?.id ?: "")
                    ?: false

                // name is non-null here but may be empty, which gives an empty alt. For example,
                // "anna" gives alt "A".
                val firstChar: Char? = contact.name?.firstOrNull()
                var alt: String = firstChar?.toString().orEmpty()
                if (alt.length > 0) {
                    val initial = alt[0]
                    val head = if (Character.isLowerCase(initial)) {
                        initial.titlecase(
                            Locale.getDefault()
                        )
                    } else {
                        initial.toString()
                    }
                    alt = head + alt.substring(1)
                }
                val selected: Boolean = if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
                    selectedGroupNames.contains(
                        contact.group.orEmpty().lowercase(
                            Locale.ROOT
                        )
                    )
                } else {
                    // In this branch group is null or empty, so the lower-cased e-mail is checked
                    // against selectedContactEmails.
                    selectedContactEmails.contains(
                        contact.contact.orEmpty().lowercase(
                            Locale.ROOT
                        )
                    )
                }

                // Passes whether a small picture exists together with a Coil painter for it, then
                // the online flag, with the checked state last.
                SingleContactCheckBox(
                    secured,
                    contact,
                    alt,
                    contact.name.toString(),
                    KotlinUtlis.isNotNullOrEmpty(userImage),
                    rememberAsyncImagePainter(model = userImage),
                    PassiveEmailSelection(
                        contact,
                        searchView
                    ),
                    isOnline,
                    selected
                )
            }
        }
    }

}
