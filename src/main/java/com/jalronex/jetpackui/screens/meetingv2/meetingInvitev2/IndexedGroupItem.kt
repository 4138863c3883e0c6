/*
 * Renders one invite-list row for a group entry at a given index, with a capitalised initial and a
 * checkbox whose state comes from the shared list of selected group ids. A click writes the new
 * state into the filtered groups at the same index and passes the group to the view model's group
 * selection handler. It then empties any non-blank search text.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.jetpackui.uicomponents.SingleGroupWithCheckBox
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Row content for a single group of the invite list.
 */
class IndexedGroupItem(
    private val items: List<Contact>,
    private val selectedGroupIds: Ref.ObjectRef<MutableList<String>>,
    private val filteredGroups: Ref.ObjectRef<List<Contact>>,
    private val searchView: MutableState<TextFieldValue>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val single: Contact = items.get(index)
        // Entries whose group is null render nothing.
        if (single.group != null) {
            var contact=single
            var contactName = contact.group.toString()
            // Same capitalisation as for contacts; an empty group name gives no letter.
            var contactLetter = contact.group?.firstOrNull()?.toString() ?: ""
            if (contactLetter.isNotEmpty()) {
                contactLetter =
                    (if (contactLetter[0].isLowerCase()) contactLetter[0].titlecase(
                        Locale.getDefault()
                    ) else contactLetter[0].toString())
                        .plus(contactLetter.substring(1))
            }
            val groupSelected: Boolean = selectedGroupIds.element.contains(single.id)
            // The click writes into filteredGroups.element at this row's index, so that list must
            // line up with items. The shown check still comes from selectedGroupIds, not from that
            // flag.
            SingleGroupWithCheckBox(

                contact,
                contactLetter,
                contactName,
                onClick={
                    filteredGroups.element[index].checked = it
                    viewModel.handleGroupSelection(contact)
                    if (KotlinUtlis.isNotNullOrEmpty(
                            searchView.value.text.trim()
                                .toString()
                        )
                    ) {
                        searchView.value = TextFieldValue("")
                    }
                },
                checked = groupSelected
            )
        }
    }
}
