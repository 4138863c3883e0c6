/*
 * Draws one row of the passive-invitee list. The class holds the contacts, the selection lists and
 * the search state, and is called with a LazyItemScope and an item index. A contact with a group
 * becomes a group checkbox whose click runs PassiveInviteeSelectAction. Any other contact becomes
 * a contact checkbox with an avatar and an online flag, and its click runs
 * PassiveInviteeEmailAction, which also gets the already-invited emails and message.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.rememberAsyncImagePainter
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale

class PassiveInviteeItemContent(
    private val items: List<Contact>,
    private val selectedGroupNameList: List<String>,
    private val selectedContactEmailList: List<String>,
    private val secured: Boolean?,
    private val searchView: MutableState<TextFieldValue>,
    private val alreadyInvitedPassiveEmails: List<String>,
    private val alreadyInvitedMessage: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, contactIndex: Int) {


        // An index outside items throws IndexOutOfBoundsException.
        val item = items[contactIndex]

        // A contact with a null name renders nothing, even when it has a group.
        item.name?.let {
            if (KotlinUtlis.isNotNullOrEmpty(item.group)) {
                val title = item.group.toString()
                // The icon letter is the group's first character, title-cased in the default
                // locale; the group "friends" gives "F".
                val firstTitle =
                    item.group?.first().toString()
                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                val isAlreadySelected = if (KotlinUtlis.isNotNullOrEmpty(item.group)) {
                    // The group name is lowercased with Locale.ROOT before the lookup, so the
                    // selected list must hold lowercase names for a match.
                    selectedGroupNameList.contains((item.group ?: "").lowercase(Locale.ROOT))
                } else {
                    selectedContactEmailList.contains(
                        (item.contact ?: "").lowercase(Locale.ROOT)
                    )
                }

                SingleGroupCheckBox(
                    contact = item,
                    iconText = firstTitle,
                    username = title,
                    onClick = PassiveInviteeSelectAction(item, searchView),
                    checked = isAlreadySelected
                )

            } else {

                // The contact's email is lowercased and looked up in the view model's map; if the
                // view model, the map or the entry is missing, the contact's own userEntity is
                // used.
                val user = applicationActivityViewModel?.userEmailHashMap?.get(
                    item.contact?.lowercase(Locale.ROOT)
                ) ?: item.userEntity

                val profilePicSmall = user?.profilePicSmall
                // The user shows as offline when the view model, the map or the status entry is
                // missing.
                val isUserOnline =
                    applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(user?.id ?: "")
                        ?: false
                val title = item.name.toString()
                // The name "bob" gives the icon letter "B", and an empty name gives empty icon
                // text.
                val firstTitle = item.name?.take(1).toString()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                val profilePicSmallIsNotNullOrEmpty =
                    KotlinUtlis.isNotNullOrEmpty(profilePicSmall)
                // The painter is built even when there is no picture URL; imageAvailable tells the
                // checkbox whether to show it.
                val painter = rememberAsyncImagePainter(model = profilePicSmall)
                val isAlreadySelected = if (KotlinUtlis.isNotNullOrEmpty(item.group)) {
                    selectedGroupNameList.contains((item.group ?: "").lowercase(Locale.ROOT))
                } else {
                    selectedContactEmailList.contains(
                        (item.contact ?: "").lowercase(Locale.ROOT)
                    )
                }
                SingleContactCheckBox(
                    secure = secured ?: false,
                    contact = item,
                    iconText = firstTitle,
                    username = title,
                    imageAvailable = profilePicSmallIsNotNullOrEmpty,
                    imageUrl = painter,
                    onClick = PassiveInviteeEmailAction(item,alreadyInvitedPassiveEmails,alreadyInvitedMessage,searchView),
                    online = isUserOnline,
                    checked = isAlreadySelected
                )

            }
        }
    }
}
