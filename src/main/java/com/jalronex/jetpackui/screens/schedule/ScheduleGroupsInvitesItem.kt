/*
 * Draws the contact at index as a checkable group row, reading selection from and sending clicks
 * to scheduleSelectInviteesBaseViewModel; with no view model the row stays unchecked and its
 * clicks do nothing.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.jalronex.jetpackui.uicomponents.SingleGroupWithCheckBoxForInvite
import com.jalronex.vconsol.ui.home.contact.entity.Contact

@Composable
fun LazyItemScope.ScheduleGroupsInvitesItem(index: Int, items: List<Contact>) {
    val item = items[index]
    val groupName = item.group.toString()
    // A null or empty group gives an empty icon text.
    val firstName = item.group?.firstOrNull()?.toString()?.capitalize() ?: ""
    val isSelected: Boolean =
        scheduleSelectInviteesBaseViewModel?.isSelectedContact(item) ?: false

    SingleGroupWithCheckBoxForInvite(
        contact = item,
        iconText = firstName,
        username = groupName,
        checked = isSelected,
        onClick = {
            scheduleSelectInviteesBaseViewModel?.handleOnGroupClicked(item)
        }
    )
}
