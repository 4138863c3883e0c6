/*
 * Builds the create-group screen in Jetpack Compose: a header with back and create actions, a
 * group name field beside an image, and a list of the checked contacts. CreateGroupScreen stores
 * its view models in file-level variables before composing its children. GroupCreationHeader and
 * groupListView then read createGroupViewModel from there. Typing posts the trimmed name to the
 * view model and clears any validation error. Avatars and online status come from the optional
 * application view model's maps.
 */
package com.jalronex.jetpackui.screens.contacts.creategroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.SingleContactView
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.createGroups.CreateGroupViewModel
import com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts.SelectContactsViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

import java.util.Locale

// Kept at file level so the callbacks and the contact list can reach the current view models.
lateinit var createGroupViewModel: CreateGroupViewModel


/**
 * When applicationActivityViewModel is null, every row shows no picture and is marked offline.
 */
@Composable
fun CreateGroupScreen(
    viewModel: CreateGroupViewModel,
    viewModel2: SelectContactsViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel?,
) {
    // These assignments run on every composition and must come before the children below, because
    // reading the lateinit variable before its first assignment throws
    // UninitializedPropertyAccessException.
    createGroupViewModel = viewModel
    selectContactsViewModel = viewModel2
    // The LiveData holder itself is kept here, not a value read through observeAsState as with the
    // validation error below.
    val selectedContacts = selectContactsViewModel.selectedcontactsMutableLiveData
    // observeAsState gives null until the LiveData has a value; the field treats null and empty
    // alike as no error.
    val groupNameValidationError by createGroupViewModel.groupNameValidationMutableLiveData.observeAsState()
    // Holds the typed text across recompositions; the view model sees it only through the posts in
    // the change callback.
    val groupNameState = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin))
    ) {
        GroupCreationHeader()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 0.dp,
                    top = dimensionResource(id = R.dimen.component_default_margin),
                    end = 0.dp,
                    bottom = 0.dp
                ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                vconsolImageView(
                    painter = painterResource(id = R.drawable.ic_choose_image),
                    Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = dimensionResource(id = R.dimen.component_default_margin),
                            bottom = 0.dp
                        )
                        .size(60.dp), ContentScale.Crop
                )
                // The change callback is remembered with groupNameState as key, so the same lambda
                // instance is passed on each recomposition.
                vconsoleOutlinedTextField(
                    label = stringResource(id = R.string.group_name_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    textValue = groupNameState.value,
                    leadingIcon = null,
                    trailingIcon = null,
                    isError = !groupNameValidationError.isNullOrEmpty(),
                    errorMessage = groupNameValidationError ?: "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    getTextValueString = remember(groupNameState) {
                        { it: String ->
                            groupNameState.value = it
                            // postValue delivers later on the main thread; the view model gets the
                            // trimmed name, so "  Team " becomes "Team", while the field keeps the
                            // raw text.
                            createGroupViewModel.groupName.postValue(it.trim())
                            // Each keystroke clears the error, so a validation message disappears
                            // as soon as the user edits the name.
                            createGroupViewModel.groupNameValidationMutableLiveData.postValue("")
                        }
                    }
                )
            }
            groupListView(contacts = Contacts(selectedContacts), applicationActivityViewModel)
        }
    }
}

@Composable
fun groupListView(
    contacts: Contacts,
    applicationActivityViewModel: ApplicationActivityViewModel?
) {
    // Keeps only checked contacts; contacts.contacts must be non-null, since the result is
    // unwrapped with !! next.
    var selectedItemsList =
        contacts.contacts?.filter { it.checked }
    // Runs during composition, so each recomposition pushes the current selection to the view
    // model; with five contacts of which two are checked, both the view model and the list get
    // those two.
    createGroupViewModel.updateSelectedContacts(
        Contacts(
            selectedItemsList!!
        )
    )
    LazyColumn(
        modifier = Modifier.padding(
            start = 0.dp,
            top = dimensionResource(id = R.dimen.component_default_margin),
            end = 0.dp,
            bottom = 0.dp
        )
    ) {
        // Lookup keys are contact strings lowercased with Locale.ROOT, so matching does not depend
        // on the device locale; a null contact looks up the empty key.
        itemsIndexed(selectedItemsList!!) { _, item ->
            val userEnty: UserEntity? =
                applicationActivityViewModel?.userEmailHashMap?.get(
                    item.contact?.lowercase(
                        Locale.ROOT
                    ) ?: ""
                )
            val imageUrl =
                userEnty?.profilePicSmall
            // Falls back to false when the application view model, the user entity or its presence
            // entry is missing.
            val isUserOnline =
                applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEnty?.id ?: "")
                    ?: false
            val isImageUrlNotNullOrEmpty =
                KotlinUtlis.isNotNullOrEmpty(imageUrl)
            SingleContactView(
                contact = item,
                isImageUrlNotNullOrEmpty,
                imageUrl = rememberAsyncImagePainter(imageUrl),
                onClick = {},
                viewModel = applicationActivityViewModel?.chatBaseViewModel,
                online = isUserOnline
            )

        }
    }
}

@Composable
fun GroupCreationHeader() {
    // Weights 1, 4 and 1 split the row width, so a 360dp row gives 60dp to back, 240dp to the
    // title and 60dp to the create action.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            BackButton(
                { createGroupViewModel.onBack() }
            )
        }
        vconsolTextview(
            text = stringResource(id = R.string.heading_create_group),
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(4f)
        )
        // Tapping this label calls createGroup on the file-level view model assigned by
        // CreateGroupScreen.
        vconsolTextview(
            text = stringResource(id = R.string.action_create),
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.End,
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = { createGroupViewModel.createGroup() }),
            color = AppTheme.colors.txtBrandPrimary
        )
    }
}
