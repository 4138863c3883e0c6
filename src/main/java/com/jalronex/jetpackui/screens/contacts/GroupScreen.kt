/*
 * Shows a searchable list of groups backed by the shared contactsBaseViewModel. GroupScreen
 * observes the filtered groups, keeps the search text in local state, and filters the groups by it
 * on every recomposition. It then passes empty-state flags to GroupNoDataMessege, which observes
 * the filtered contacts separately to choose which empty message to show. Tapping a group row
 * hands that contact to singleGroupClick.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.jalronex.jetpackui.screens.contactsBaseViewModel
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.NoSearchResultsCompose
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.entity.Contacts

import java.util.Locale

@Composable
fun GroupScreen() {
    val groupLiveData = contactsBaseViewModel.listenFilterdGroups().observeAsState()
    val contactsCopy = groupLiveData.value?.contacts
    // The field state is remembered, so typed text survives recomposition, and each edit reruns
    // the filter below.
    val searchQuery = remember { mutableStateOf(TextFieldValue("", TextRange.Zero)) }
    val searchText = searchQuery.value.text

    // Contacts without a group never match the search
    val filteredList = if (contactsCopy != null) {
        // Both sides are lowercased with Locale.ROOT, so the match ignores case. For example,
        // group "Family" matches the query "fam", and an empty query matches every contact that
        // has a group.
        contactsCopy.filter {
            it.group?.lowercase(Locale.ROOT)
                ?.contains(searchText.lowercase(Locale.ROOT)) == true
        }
    } else {
        null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        vconsoleSearchView(state = searchQuery)

        // A null list gives false for both flags, so no empty-state message appears until the
        // LiveData holds a value.
        GroupNoDataMessege(
            emptySearch = filteredList?.isEmpty() ?: false,
            NoDataFound = contactsCopy?.isEmpty() ?: false,
            searchText
        )

        if (filteredList != null) {
            LazyColumn {
                // Rows whose group is null render nothing, although the filter above has already
                // removed them.
                itemsIndexed(filteredList,
                        itemContent = {index, _ ->
                            filteredList[index].let { groupChatData ->
                                groupChatData.group?.let {
                                    SingleGroupView(contact = groupChatData) {
                                        singleGroupClick(contact = groupChatData)
                                    }
                                }
                            }
                        }
                )

            }
        }
    }
}

@Composable
private fun GroupNoDataMessege(emptySearch: Boolean, NoDataFound: Boolean, searchText: String) {
    // This observes the filtered contacts, not the groups, so its emptiness can differ from the
    // NoDataFound flag.
    val contacts = contactsBaseViewModel.listenFilterdContacts().observeAsState()
    val contactsCopy = contacts.value?.contacts

    // The no-groups message needs an empty group list and an empty query. With text in the field,
    // an empty result falls through to the no-search-results branch instead.
    if (NoDataFound && searchText.isEmpty()) {
        if (contactsCopy.isNullOrEmpty()) {
            // With no contacts at all, the same message appears but with no subtitle or button.
            NoDataFoundCompose(
                    painter = painterResource(id = R.drawable.ic_contacts),
                    messege = stringResource(id = R.string.no_groups),
                    subMessage = "",
                    needButton = false,
                    btnText = "",
                    btnOnClick = {})
        } else {
            // The create-group button is offered only in this branch, where the contacts list is
            // known to be non-empty.
            NoDataFoundCompose(
                    painter = painterResource(id = R.drawable.ic_contacts),
                    messege = stringResource(id = R.string.no_groups),
                    subMessage = stringResource(id = R.string.create_group),
                    needButton = true,
                    btnText = stringResource(id = R.string.option_create_group),
                    btnOnClick = {
                             contactsBaseViewModel.moveToSelectContactPage(
                                     Contacts(contactsCopy!!)
                             )
                    }
            )
        }
    } else if (emptySearch) {
        // This is reached only when the search produced nothing and the no-groups branch above did
        // not apply.
        NoSearchResultsCompose()
    }
}
