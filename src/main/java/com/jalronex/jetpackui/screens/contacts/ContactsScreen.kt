/*
 * Renders a searchable contacts list in Compose. It observes contacts from contactsBaseViewModel
 * and narrows them by search text held in local state. It then shows either an empty-state message
 * or a lazy list of rows. Each row looks up a user entity by the lowercased contact value in
 * applicationActivityViewModel's email map to get a small profile picture and an online flag.
 * ContactNoDataMessege chooses between the no-contacts prompt and the no-search-results view.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.screens.contactsBaseViewModel
import com.jalronex.jetpackui.screens.applicationActivityViewModel
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.NoSearchResultsCompose
import com.jalronex.jetpackui.uicomponents.SingleContactView
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun ContactsScreen() {
    // observeAsState yields null until the LiveData first emits, so contacts and filteredContacts
    // stay null and only the search view and nothing else is drawn.
    val contacts = contactsBaseViewModel.listenFilterdContacts().observeAsState().value?.contacts
    // remember keeps the search text across recompositions; each edit recomposes and reruns the
    // filter below. An empty search matches any contact with a non-null name, contact or phone,
    // since contains("") is true.
    val searchedText = remember { mutableStateOf(TextFieldValue("")) }
    val filteredContacts = contacts?.filter {
        // Matching ignores case on name and contact, and a null field does not match. Phone is
        // compared against the lowercased search text without being lowercased itself.
        it.name?.lowercase()?.contains(searchedText.value.text.lowercase()) == true || it.contact?.lowercase()
            ?.contains(
                searchedText.value.text.lowercase()
            ) == true || it.phone?.contains(searchedText.value.text.lowercase()) == true
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(searchedText)
        // When contacts is null, both flags are false, so no message appears while the list is
        // still loading.
        ContactNoDataMessege(
            if (filteredContacts != null) filteredContacts.isEmpty() else false,
            if (contacts != null) contacts.isEmpty() else false, searchedText.value.text, contacts
        )
        filteredContacts?.let {
            LazyColumn() {
                itemsIndexed(
                    items = filteredContacts) { index, item ->
                    val contact = filteredContacts[index]
                    val viewMode = applicationActivityViewModel
                    var isProfilePicNotEmpty = false
                    val userEmailMap = viewMode?.userEmailHashMap
                    var profilePicUrl: String? = null
                    var userEntity: UserEntity? = null
                    if (viewMode != null && userEmailMap != null) {
                        userEntity =
                            userEmailMap.get(contact.contact?.lowercase() ?: "")
                        profilePicUrl = userEntity?.profilePicSmall
                    }
                    // Online status is false when the view model, the map or the entry is missing;
                    // a null userEntity looks up the empty id.
                    val isContactOnline =
                        applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id
                            ?: "")
                            ?: false

                    // Rows with a null name draw nothing but still take a slot in the lazy list.
                    if (contact.name != null) {
                        isProfilePicNotEmpty = KotlinUtlis.isNotNullOrEmpty(profilePicUrl)
                        // With no matched entity, profilePicUrl is null and isProfilePicNotEmpty
                        // is false.
                        val painter = rememberAsyncImagePainter(profilePicUrl)
                        val chatViewModel = applicationActivityViewModel?.chatBaseViewModel
                        SingleContactView(
                            contact,
                            isProfilePicNotEmpty,
                            painter,
                            { onContactClick(contact) },
                            chatViewModel, isContactOnline
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ContactNoDataMessege(
    isSearchedEmpty: Boolean, isContactsEmpty: Boolean,
    searchText: String,
    contacts: List<Contact>?
) {
    // The no-contacts prompt needs both an empty list and empty search text. For example, an empty
    // list with "ab" typed gives isSearchedEmpty true, so the no-results view shows instead.
    if (isContactsEmpty && searchText.isEmpty()) {
        NoDataFoundCompose(
            painter = painterResource(id = com.jalronex.vconsol.R.drawable.ic_contacts),
            messege = stringResource(id = com.jalronex.vconsol.R.string.no_contacts),
            subMessage = stringResource(id = com.jalronex.vconsol.R.string.add_new_contacts),
            needButton = true,
            btnText = stringResource(id = com.jalronex.vconsol.R.string.option_add_contact),
            {
                // isContactsEmpty is true only when contacts is non-null, so the list is present
                // whenever this button exists.
                contactsBaseViewModel.moveToAddContactPage(Contacts(contacts!!))
            }
        )
    } else if (isSearchedEmpty) {
        NoSearchResultsCompose()
    }
}
