package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.addinvitees.SingleContactCheckBox
import com.jalronex.jetpackui.screens.addinvitees.SingleGroupCheckBox
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlin.jvm.internal.Ref
import java.util.Locale

// Rows of the schedule invitee screens.

/**
 * One chosen invitee on the invitees screen, with a close button that takes it off its list. It
 * belongs to the passive list when it is not one of the active list's entries.
 */
@Composable
fun LazyItemScope.UserContactListItem(itemsData: Contact, onRadioButtonClick: () -> Unit) {
    val items = listOf(itemsData)
    if (scheduleInviteesBaseViewModel.selectedAllActiveInviteesMutableLiveData.any { it === itemsData }) {
        ScheduleActiveInvitessItem(items).invoke(this, 0)
    } else {
        SchedulePassiveInvitessItem(items).invoke(this, 0)
    }
}

/** Summary row standing for the chosen invitees of [mList]. */
@Composable
fun ContactChoiceSelectedComposable(mList: List<Contact>) {
    vconsolTextview(
        "${stringResource(R.string.invitees_text)} ${mList.count { it.id != "-1" }}",
        dimensionResource(R.dimen.normal_text_size).value.sp
    )
}

/** A contact row of the contacts tab that keeps a picked search result ([remoteContacts]) listed. */
@Composable
fun LazyItemScope.ScheduleContactItem(
    items: List<Contact>,
    remoteContacts: List<Contact>,
    localRemoteContacts: MutableState<List<Contact>?>,
    index: Int
) {
    val remote = Ref.ObjectRef<List<Contact>>().apply { element = remoteContacts }
    ScheduleContactsInvitesItemContent(items, remote, localRemoteContacts).invoke(this, index)
}

/**
 * One row of the invitee picker: a group or a contact with a check box. [active] tells whether a
 * tap picks it as an active or a passive invitee. Selected groups and e-mails are in lower case.
 */
@Composable
fun ContactListItem(
    contact: Contact,
    selectedGroupNames: List<String?>,
    selectedContactEmails: List<String?>,
    secured: Boolean,
    searchView: MutableState<TextFieldValue>,
    active: Boolean = true
) {
    val name = contact.name ?: return
    if (KotlinUtlis.isNotNullOrEmpty(contact.group)) {
        val group = contact.group.toString()
        SingleGroupCheckBox(
            contact, initialOf(group), group, false, null,
            if (active) SelectContactAndClearSearch(contact, searchView) else PassiveContactSelection(contact, searchView),
            selectedGroupNames.contains(group.lowercase(Locale.ROOT))
        )
    } else {
        val user = applicationActivityViewModel?.userEmailHashMap?.get((contact.contact ?: "").lowercase(Locale.ROOT))
            ?: contact.userEntity
        val imgUrl = user?.profilePicSmall
        val online = applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(user?.id ?: "") ?: false
        SingleContactCheckBox(
            secured, contact, initialOf(name), name, KotlinUtlis.isNotNullOrEmpty(imgUrl),
            rememberAsyncImagePainter(imgUrl),
            if (active) SelectValidContactAndClearSearch(contact, searchView) else PassiveEmailSelection(contact, searchView),
            online,
            selectedContactEmails.contains((contact.contact ?: "").lowercase(Locale.ROOT))
        )
    }
}

private fun initialOf(text: String) =
    text.take(1).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
