/*
 * Builds the contact-import screen: a header with back and done actions, a search field, and a
 * checkbox list of phone contacts filtered by the search text. The view model is kept in a
 * top-level lateinit property so the header can reach it without a parameter, which means
 * ImportContactScreenCompose must assign it before ImportContactPageHeader is composed. One
 * remembered TextFieldValue state is shared by the search view and the list, so typing recomposes
 * the list with a new filter. Checkbox changes are stored on the Contact objects themselves, and
 * the done action sends the view model's contacts on for import.
 */
package com.jalronex.jetpackui.screens.contacts.importcontacts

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.importContacts.ImportContactsViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shared by every composable in this file; reading it before ImportContactScreenCompose has
 * assigned it throws UninitializedPropertyAccessException.
 */
lateinit var importContactsViewModel: ImportContactsViewModel

@Composable
fun ImportContactScreenCompose(
    viewModel: ImportContactsViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel?
) {
    // Runs on every recomposition, before the header inside the Column below reads the property.
    importContactsViewModel = viewModel
    var contacts = importContactsViewModel.getContacts1()
    // Remembered so the typed search text survives recomposition instead of being reset to an
    // empty field.
    val state = remember { mutableStateOf(TextFieldValue("")) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        ImportContactPageHeader()
        vconsoleSearchView(state)
        // The not-null assertion throws NullPointerException if the view model's result has no
        // contact list.
        phoneContactsList(state, contacts.contacts!!, applicationActivityViewModel)

    }
}

@Composable
fun phoneContactsList(
    state: MutableState<TextFieldValue>,
    contacts: List<Contact>,
    applicationActivityViewModel: ApplicationActivityViewModel?
) {
    // Both sides are lowercased, so the match ignores case: typing "AN" matches the name "Dana". A
    // contact with a null name or contact string throws NullPointerException here.
    val typedString = state.value.text
    var filteredPhoneContacts = contacts.filter {
        it.name!!.lowercase().contains(typedString.lowercase()) ||
                it.contact!!.lowercase().contains(typedString.lowercase())
    }

    /**
     * If searching not return any results display  no search result
     */
    if (filteredPhoneContacts.isEmpty()) {
        // The LazyColumn below is still composed; it is simply empty when nothing matches.
        NoSearchResultsCompose()
    }
    LazyColumn(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.component_default_margin))
    ) {
        // The index counts positions in the filtered list, not in the full contacts list.
        itemsIndexed(filteredPhoneContacts) { index, phoneContact ->
            /**
             * Load profile pic from activityViewModel  Hashmap  userEmailHashMap
             */
            val entity : UserEntity? = applicationActivityViewModel?.userEmailHashMap?.get(phoneContact.contact?.lowercase() ?: "")
            // With no entity, the picture is null and the has-picture flag passed below is false.
            val profilePicSmall = entity?.profilePicSmall
            // Presence is keyed by the entity's id. A missing view model, map or entry counts as
            // offline (false).
            val presence = applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(entity?.id ?: "") ?: false
            // The callback writes isChecked into the unfiltered list, so a selection survives when
            // the search text changes. indexOf finds the first element equal to the filtered item.
            // The initial takes at most one character, so an empty name gives an empty initial.
            SingleContactWithCheckBox(
                phoneContact,
                phoneContact.name?.take(1).toString().capitalize(),phoneContact.name.toString(), KotlinUtlis.isNotNullOrEmpty(profilePicSmall),
                rememberAsyncImagePainter(profilePicSmall),
                 { isChecked ->
                     contacts[contacts.indexOf(filteredPhoneContacts[index])].checked = isChecked
                 },presence

            )
        }
    }
}

@Composable
fun ImportContactPageHeader() {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.component_default_margin))
            .height(dimensionResource(id = R.dimen.dimen_56dp)), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights 1, 4 and 1 split the row width: a sixth for the back button, four sixths for
        // the title and a sixth for the done action.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BackButton { importContactsViewModel.goBack() }
        }

        vconsolTextview(
            text = stringResource(id = R.string.heading_import_contacts),
            modifier = Modifier.weight(4f),
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlignment = TextAlign.Center
        )
         vconsolTextview(
             stringResource(id = R.string.action_done),
                fontColor = AppTheme.colors.txtBrandPrimary,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
             textAlignment = TextAlign.End,
                modifier = Modifier
                    .clickable {
                        // This publishes the whole contact list, both checked and unchecked
                        // entries, because the selection is carried in each Contact's checked
                        // flag. The live data is set first and importContacts is called after it.
                        importContactsViewModel.selectedContactsMutableLiveData.value = importContactsViewModel.getContacts1()
                        importContactsViewModel.importContacts()
                    }
                    .weight(1f) )

    }
}
