/*
 * Draws the invite-list row at a given index. It looks up the contact's user entity by the
 * lowercased contact field in the application view model, then reads the small profile picture and
 * online flag from it. The row's checked state comes from the invitees view model, and clicks go
 * to ScheduleContactInvitessListContactToggle for the same contact.
 */
package com.jalronex.jetpackui.screens.schedule

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.SingleContactWithCheckBoxForInvite
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis

 class ScheduleContactInvitessListItemContent(val items: List<Contact>)
 {
     @Composable
     operator fun invoke(scope: LazyItemScope, index: Int) {
         // The index must be below items.size, or this throws.
         val contact = items[index]
         Log.d("TAG", "ScheduleContactInvitessList: ")
         // When no entry matches, userEntity stays null, so the row gets no image URL and shows as
         // offline.
         val userEntity = applicationActivityViewModel?.userEmailHashMap?.get(
             contact?.contact?.lowercase() ?: ""
         )
         val imgUrl =  userEntity?.profilePicSmall
         // The presence map is keyed by user id, and a missing map or entry counts as offline.
         val isOnline = applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id?:"") ?: false

         // The icon text is the capitalized first letter of the name, so "alice" gives "A" and an
         // empty name gives "". Checked is read on each composition, and it is false when there is
         // no view model.
         SingleContactWithCheckBoxForInvite(
             secured = scheduleViewModel.secured,
             contact = contact,
             username = contact?.name.toString(),
             iconText = contact?.name?.firstOrNull()?.let { firstLetter -> firstLetter.toString()
                 .capitalize() } ?: "",
             imageAvailable = KotlinUtlis.isNotNullOrEmpty(imgUrl),
             imageUrl = rememberAsyncImagePainter(
                 model = imgUrl
             ),
             onClick = ScheduleContactInvitessListContactToggle(contact),
             checked = scheduleSelectInviteesBaseViewModel?.isSelectedContact(contact) ?: false,
             online = isOnline
         )
    }


}
