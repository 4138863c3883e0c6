/*
 * Adds one lazy-list row per contact to a LazyListScope and skips items whose name is null. Items
 * with a non-empty group become a SingleGroupCheckBox. All others become a SingleContactCheckBox,
 * whose photo and online state come from the shared applicationActivityViewModel maps. A row shows
 * as selected when its lowercased group or contact is in the matching list passed in. Each row
 * gets a click handler that also holds searchView.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.screens.addinvitees.SingleContactCheckBox
import com.jalronex.jetpackui.screens.addinvitees.SingleGroupCheckBox
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis

import java.util.Locale

internal fun LazyListScope.SelectActiveInviteesItem(
    items: List<Contact>,
    selectedGroupNameList: List<String>,
    selectedContactEmailList: List<String>,
    secured: Boolean,
    searchView: MutableState<TextFieldValue>
) {
    itemsIndexed(
        items
    ) { index, item ->
        item.name?.let {
            // A non-empty group picks the group row; a null or empty group falls through to the
            // contact row.
            if (KotlinUtlis.isNotNullOrEmpty(item.group)) {
                // For Group
                val groupName = item.group.toString()
                // The group is non-empty here, so first() has a character to return; for example
                // "sales" gives the initial "S".
                val initial = item.group?.first().toString().replaceFirstChar {
                    if (it.isLowerCase()
                    ) it.titlecase(Locale.getDefault()) else it.toString()
                }
                // In this branch the group is known to be non-empty, so only the group-name check
                // runs. "Sales" matches an entry "sales", so the list is expected to hold
                // lowercase names.
                val isItemGroupSelected =
                    if (KotlinUtlis.isNotNullOrEmpty(item.group)) {
                        (selectedGroupNameList
                            .contains(
                                (item.group
                                    ?: "").lowercase()
                            ))
                    } else {
                        (selectedContactEmailList
                            .contains((item.contact
                                ?: "").lowercase()))
                    }
                SingleGroupCheckBox(
                    item,
                    initial,
                    groupName,
                    false,
                    null,
                    SelectContactAndClearSearch(item, searchView),
                    isItemGroupSelected
                )
            } else {
                //For Contact and Participants
                val firebaseUserObj =
                    applicationActivityViewModel?.userEmailHashMap?.get(
                        (item.contact
                            ?: "").lowercase()
                    )
                        ?: item.userEntity
                // The user record is looked up in the shared email map under the lowercased
                // contact, with item.userEntity as the fallback. With neither, imgUrl is null.
                val imgUrl = firebaseUserObj?.profilePicSmall
                // Presence is looked up by user id, with "" as the key when there is no user. It
                // is false when the viewModel, the map or the entry is missing.
                val presence =
                    applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(
                        firebaseUserObj?.id
                            ?: ""
                    )
                        ?: false
                val headingText = item.name.toString()
                // The name is non-null inside let, so take(1) gives its first character; "alice"
                // gives "A".
                val initial = item.name?.take(1).toString().replaceFirstChar {
                    if (it.isLowerCase()
                    ) it.titlecase(Locale.getDefault()) else it.toString()
                }
                // The painter is built even when there is no URL; this flag tells the checkbox
                // whether to use it.
                val isImgPresent = KotlinUtlis.isNotNullOrEmpty(imgUrl)
                val painter = rememberAsyncImagePainter(imgUrl)
                // Here the group is null or empty, so the lowercased contact is checked against
                // selectedContactEmailList.
                val isItemGroupSelected =
                    if (KotlinUtlis.isNotNullOrEmpty(item.group)) {
                        (selectedGroupNameList
                            .contains(
                                (item.group
                                    ?: "").lowercase()
                            ))
                    } else {
                        (selectedContactEmailList
                            .contains((item.contact
                                ?: "").lowercase()))
                    }
                SingleContactCheckBox(
                    secured,
                    item,
                    initial,
                    headingText,
                    isImgPresent,
                    painter,
                    SelectValidContactAndClearSearch(item, searchView),
                    presence,
                    isItemGroupSelected
                )
            }
        }
    }
}
