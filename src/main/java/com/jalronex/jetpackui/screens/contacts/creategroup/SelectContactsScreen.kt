/*
 * Builds the contact-picker screen used when creating a group: a header with back and next
 * actions, a search field, and a filtered, checkable contact list. SelectContactScreen stores its
 * view model in a file-level variable, and the header buttons and list rows call into it later.
 * The search text lives in one remembered state that contactListView reads, so a change to it
 * recomposes the list with a new filter.
 */
package com.jalronex.jetpackui.screens.contacts.creategroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoSearchResultsCompose
import com.jalronex.jetpackui.uicomponents.SingleContactWithCheckBox
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts.SelectContactsViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

import java.util.Locale

/**
 * Assigned on every composition of SelectContactScreen; the header and row click handlers read it,
 * so they only work after that screen has composed at least once.
 */
internal lateinit var selectContactsViewModel: SelectContactsViewModel

@Composable
fun SelectContactScreen(
    viewModel: SelectContactsViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel?,
) {
    selectContactsViewModel = viewModel
    val contacts: List<Contact>? = selectContactsViewModel.contacts?.contacts
    // Remembered so the typed search survives recomposition; it starts empty, which matches every
    // contact that has a name or a contact value.
    val searchKey = remember { mutableStateOf(TextFieldValue("")) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SelectContactsHeader()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            vconsoleSearchView(searchKey)

            // When the view model holds no contact list, only the header and search field are
            // shown.
            contacts?.let { contactListView(it, searchKey, applicationActivityViewModel) }

        }
    }
}

@Composable
fun contactListView(contacts: List<Contact>, state: MutableState<TextFieldValue>, applicationActivityViewModel: ApplicationActivityViewModel?) {
    // Reading the state value here makes this composable recompose whenever the search text
    // changes.
    val filterKey = state.value.text

    // Match the search text against name or contact, case-insensitively
    var filterContacts = contacts.filter {
        (it.name?.lowercase(Locale.ROOT)
            ?.contains(filterKey.lowercase(Locale.ROOT) ) == true || it.contact?.lowercase(Locale.ROOT)
            ?.contains(filterKey.lowercase(Locale.ROOT)) == true)
    }

    // The LazyColumn below is still emitted, just with no rows, so the empty-result message sits
    // above an empty list.
    if (filterContacts.isEmpty()) {
        NoSearchResultsCompose()
    }

    LazyColumn(
        modifier = Modifier.padding(
            top = dimensionResource(id = R.dimen.component_default_margin)
        )
    ) {
        // The index is the position in filterContacts, not in contacts, so both lists are passed
        // on click for the view model to resolve the selection.
        itemsIndexed(filterContacts) { index, item ->

            val contact = (applicationActivityViewModel?.userEmailHashMap?.get(item.contact?.lowercase(Locale.ROOT) ?: ""))
            val profileImage = contact?.profilePicSmall
            // Presence is looked up by the matched user's id and defaults to offline when the view
            // model, map, or entry is missing.
            val isOnline: Boolean = applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(contact?.id ?: "") ?: false

            // Name may be null or empty here when only the contact matched the search.
            SingleContactWithCheckBox(
                item,
                (item.name?.take(1) ?: "").capitalize(),
                item.name.toString(),
                imageAvailable = KotlinUtlis.isNotNullOrEmpty(profileImage),
                rememberAsyncImagePainter(profileImage),
                onClick = {
                    selectContactsViewModel.commonMethodSelectClicked(
                        index,
                        contacts,
                        filterContacts
                    )
                },
                online = isOnline
            )
        }
    }
}

@Composable
fun SelectContactsHeader() {

    // The three children split the width 1:4:1 by weight, giving the title two thirds and each
    // action one sixth.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                dimensionResource(
                    id = R.dimen.dimen_56dp
                )
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(1.0f),
            contentAlignment = Alignment.TopStart
        ) {
            BackButton {
                selectContactsViewModel.onBackClicked()
            }
        }
        vconsolTextview(
            stringResource(id = R.string.heading_select_contacts),
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Center,
            Modifier.weight(4f)
        )
        vconsolTextview(
            stringResource(id = R.string.action_next),
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Right,
            Modifier
                .clickable {
                    // The click handler is applied before weight so the whole weighted cell, not
                    // just the text, responds to taps.
                    selectContactsViewModel.onNextClicked()
                }
                .weight(1f),
            color = AppTheme.colors.txtBrandPrimary
        )
    }
}
