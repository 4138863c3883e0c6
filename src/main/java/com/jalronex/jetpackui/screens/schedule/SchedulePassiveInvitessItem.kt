/*
 * A lazy list calls this with an index, and it draws the matching passive invitee. For a single
 * contact it finds the user by contact string in the shared email map, then finds presence by that
 * user's id. The close button removes the contact from the passive invitees.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.screens.contacts.SingleGroupViewWithCloseButton
import com.jalronex.jetpackui.uicomponents.SingleContactView
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis

import java.util.Locale

// Renders one passive invitee: a single contact row, or a group row when the contact is a group.
class SchedulePassiveInvitessItem(private val items: List<Contact>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val item = items[index]

        if (item.group == null) {
            // Locale.ROOT keeps the key the same on every device locale. A null contact or missing
            // map gives a null user, so there is no picture.
            val user = applicationActivityViewModel?.userEmailHashMap?.get(item.contact?.lowercase(Locale.ROOT) ?: "")
            val pic = user?.profilePicSmall
            // A missing user, map or presence entry counts as offline.
            val isOnline = applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(user?.id ?: "") ?: false
            val hasProfile = KotlinUtlis.isNotNullOrEmpty(pic)

            SingleContactView(
                secured = scheduleViewModel.secured,
                contact = item,
                imageAvailable = hasProfile,
                imageUrl = rememberAsyncImagePainter(model = pic),
                onClick = {},
                online = isOnline,
                onCloseClick = RemovePassiveContactAction(item)
            )
        } else {
            SingleGroupViewWithCloseButton(item, onCloseClick = RemovePassiveContactCloseAction(item))
        }
    }
}
