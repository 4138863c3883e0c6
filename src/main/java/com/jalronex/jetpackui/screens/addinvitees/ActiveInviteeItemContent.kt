/*
 * Draws one row of the active invitee list for a given index inside a lazy list. A contact with a
 * group becomes a group checkbox, and any other named contact becomes a contact checkbox with its
 * picture, online status and the secured flag. The checked state comes from matching the
 * lowercased group name or e-mail against the selected lists passed in. Each row builds its own
 * click handler that shares the search field state.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.rememberAsyncImagePainter
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale

/**
 * The selected lists are compared against lowercased keys, so an entry that contains capitals
 * never matches.
 */
internal class ActiveInviteeItemContent(
    private val items: List<Contact>,
    private val selectedGroupNameList: List<String>,
    private val selectedContactEmailList: List<String>,
    private val secured: Boolean?,
    private val searchView: MutableState<TextFieldValue>,
    private val alreadyInvitedActiveEmails: List<String>,
    private val alreadyInvitedMessage: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws when index is outside items, so the caller's item count must match this
        // list.
        val contact = items[index]
        // A contact without a name produces no row.
        if (contact.name != null) {
            val isContactHavingGroup =
                KotlinUtlis.isNotNullOrEmpty(contact.group)
            if (isContactHavingGroup) {
                val groupName = contact.group.toString()
                // Capitalized first letter of the group name
                val groupInitial = contact.group?.first().toString().replaceFirstChar {
                    // Example: group "sales" gives the initial "S". A leading digit or symbol is
                    // kept as it is.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                val isChecked = if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
                    selectedGroupNameList.contains((contact.group ?: "").lowercase(Locale.ROOT))
                } else {
                    selectedContactEmailList.contains((contact.contact ?: "").lowercase(Locale.ROOT))
                }
                SingleGroupCheckBox(
                    contact,
                    groupInitial,
                    groupName,
                    onClick = SelectActiveInviteesContactClick(contact, searchView),
                    checked = isChecked
                )
            } else {
                // Prefer the user known by e-mail, otherwise the one attached to the contact
                val userEntity: UserEntity? =
                    applicationActivityViewModel
                        ?.userEmailHashMap
                        ?.get(contact.contact?.lowercase(Locale.ROOT) ?: "")
                        ?: contact.userEntity
                // This is null when neither lookup finds a user, so no picture address reaches the
                // painter.
                val profilePicSmall = userEntity?.profilePicSmall
                // The contact shows as online only when the presence map, keyed by user id, holds
                // true. A missing view model, map or entry gives false.
                val isOnline =
                    applicationActivityViewModel
                        ?.presenceOnlineStatusHashMap
                        ?.get(userEntity?.id ?: "") ?: false
                // A null secured flag counts as not secured.
                val isSecured = secured ?: false
                val contactName = contact.name.toString()
                // Capitalized first letter of the contact name
                val nameInitial = contact.name?.take(1).toString().replaceFirstChar {
                    // Example: "alice" gives "A".
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                val hasProfilePic = KotlinUtlis.isNotNullOrEmpty(profilePicSmall)
                val painter = rememberAsyncImagePainter(profilePicSmall)
                // Contacts reach this branch with no group, so the e-mail list decides the checked
                // state, matched on the lowercased address.
                val isChecked = if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
                    selectedGroupNameList.contains((contact.group ?: "").lowercase(Locale.ROOT))
                } else {
                    selectedContactEmailList.contains((contact.contact ?: "").lowercase(Locale.ROOT))
                }
                // Unlike the group row's handler, this handler also gets the already-invited
                // addresses and the message.
                SingleContactCheckBox(
                    isSecured,
                    contact,
                    nameInitial,
                    contactName,
                    hasProfilePic,
                    painter,
                    SelectActiveInviteesEmailClick(
                        contact,
                        alreadyInvitedActiveEmails,
                        alreadyInvitedMessage,
                        searchView
                    ),
                    isOnline,
                    isChecked
                )
            }
        }
    }
}
