/*
 * Builds a Compose contact-details screen: a header row with back button, title and overflow menu,
 * then an avatar with an online dot, then a card listing the contact's name, contact string and
 * optional phone. The view model passed in is stored in a top-level lateinit var so the private
 * header, menu and dialog composables can reach it without parameters. ContactDetailsScreen must
 * therefore compose before any of them reads it. Edit and delete go to that view model, with
 * delete behind a confirmation dialog. Its outcome comes back as LiveData, which is observed and
 * handed to the view model's handlers.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.contactInfo.ContactDetailsViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shared by every composable in this file. Reading it before ContactDetailsScreen assigns it
 * throws UninitializedPropertyAccessException. It is reassigned on each recomposition, so it
 * always holds the latest view model passed in.
 */
lateinit var contactDetailsViewModel: ContactDetailsViewModel

@Composable
fun ContactDetailsScreen(
    contact: Contact = Contact(), viewModel: ContactDetailsViewModel, model: ApplicationActivityViewModel?
) {
    contactDetailsViewModel = viewModel
    // The user map is looked up by the lowercased contact string. A null model, map or contact
    // leaves userEntity null or unmatched, and the avatar then has no picture.
    val userEntity: UserEntity? = model?.userEmailHashMap?.get(contact.contact?.lowercase() ?: "")
    val profilePicSmall = userEntity?.profilePicSmall
    // Online status falls back to false when the model, the map or the entry for this user id is
    // missing.
    val isOnline = model?.presenceOnlineStatusHashMap?.get(userEntity?.id ?: "") ?: false
    // observeAsState turns each LiveData into Compose state, so a new API result triggers
    // recomposition and reaches the checks after the Column.
    val isDeleteContactApiSuccess = contactDetailsViewModel.listenDeleteContactApiSuccess().observeAsState()
    val isDeleteContactApiFaliure = contactDetailsViewModel.listenDeleteContactApiFaliure().observeAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ContactDetailsPageHeader(stringResource(R.string.contact_info))
        Box(
            contentAlignment = Alignment.BottomEnd, modifier = Modifier.padding(16.dp)
        ) {
            // Avatar initial is the uppercased first character of the trimmed name, e.g. " alice "
            // becomes "alice" and then "A". The let receives a nullable string, so a null, empty
            // or all-blank name yields "".
            val displayName = contact.name?.trim().let {
                if (!it.isNullOrEmpty()) {
                    "${it.first()}".uppercase()
                } else {
                    ""
                }
            }
            // Passed to RoundedImageView alongside the painter, so the avatar knows whether a
            // picture URL exists.
            val isImageNotEmpty = KotlinUtlis.isNotNullOrEmpty(profilePicSmall)
            // Coil loads the small profile picture asynchronously and remembers the painter across
            // recompositions.
            val imagePainter = rememberAsyncImagePainter(
                model = profilePicSmall
            )
            RoundedImageView(
                dimensionResource(R.dimen.contact_imageview_size),
                dimensionResource(R.dimen.contact_image_text_size),
                displayName,
                isImageNotEmpty,
                imagePainter,
                0.dp
            )
            // The enclosing Box aligns children BottomEnd, which places the status indicator over
            // the avatar's lower-right corner.
            userOnlineStatusCompose(
                isOnline = isOnline, modifier = Modifier, 8.dp
            )
        }

        vconsolCardView(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgSecondary)
                    .padding(dimensionResource(R.dimen.component_default_margin)),
                Arrangement.Top,
                Alignment.Start
            ) {
                vconsolTextview(
                    text = contact.name?.trim() ?: "",
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlignment = TextAlign.Left,
                    modifier = Modifier
                )
                vconsolDivider()
                vconsolTextview(
                    text = contact.contact?.trim() ?: "",
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlignment = TextAlign.Left,
                    modifier = Modifier
                )
                // The phone row and its divider appear only for a non-null phone. A blank phone
                // still renders an empty row after trimming.
                if (contact.phone != null) {
                    vconsolDivider()
                    vconsolTextview(
                        text = contact.phone?.trim() ?: "",
                        fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        textAlignment = TextAlign.Left,
                        modifier = Modifier
                    )
                }
            }
        }
    }
    // This runs during composition, so the success handler is called on every recomposition while
    // the LiveData still holds true.
    if (isDeleteContactApiSuccess.value == true) {
        contactDetailsViewModel.handleDeleteContactApiSuccess()
    }
    // A null or empty failure message is ignored. Any other message is passed to the failure
    // handler, again on each recomposition while it is held.
    isDeleteContactApiFaliure.value?.let {
        if (it.isNotEmpty()) contactDetailsViewModel.handleDeleteContactApiFaliure(
            it
        )
    }
}

@Composable
private fun ContactDetailsPageHeader(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp))
            .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On tablets an empty zero-size Box takes the back button's slot. With SpaceBetween, the
        // title still sits between the left and right children.
        if (booleanResource(id = R.bool.isTablet)) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            }
        } else {
            // Back navigation goes through the fragment's host activity. If the fragment reference
            // is null, the click does nothing.
            BackButton(onClick = { contactDetailsViewModel.contactInfoFragment?.requireActivity()?.onBackPressed() })
        }
        vconsolTextview(
            text = title,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlignment = TextAlign.Center,
            modifier = Modifier
        )
        ContactDetailsMoreOptions(modifier = Modifier.size(dimensionResource(id = R.dimen.icon_dimension)))

    }
}

@Composable
private fun ContactDetailsMoreOptions(modifier: Modifier) {
    // Both flags survive recomposition through remember and reset to false when this composable
    // leaves the composition.
    val mDisplayMenu = remember { mutableStateOf(false) }
    val openDeleteConfirmationDialog = remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Toggling lets the same button both open and close the menu. Tapping outside closes it
        // through onDismissRequest.
        IconButton(onClick = { mDisplayMenu.value = !mDisplayMenu.value }) {
            Icon(Icons.Default.MoreVert, contentDescription = "Localized description")
        }
        DropdownMenu(
            expanded = mDisplayMenu.value,
            onDismissRequest = { mDisplayMenu.value = false },
            modifier = Modifier.background(AppTheme.colors.bgPrimary)
        ) {
            // Each menu item runs only while the menu is open, so the toggle after the action
            // always closes it.
            DropdownMenuItem(onClick = {
                contactDetailsViewModel.editContact()
                mDisplayMenu.value = !mDisplayMenu.value
            }) {
                Text("Edit")
            }
            // Delete only raises the confirmation flag; nothing is deleted until the dialog's Yes
            // button is pressed.
            DropdownMenuItem(onClick = {
                openDeleteConfirmationDialog.value = true
                mDisplayMenu.value = !mDisplayMenu.value
            }) {
                Text("Delete")
            }
        }
    }
    // The dialog is composed outside the Box and shows only while openDeleteConfirmationDialog is
    // true. It shares that state object with the Delete item.
    deleteContactConfirmation(openDeleteConfirmationDialog)

}

@Composable
private fun deleteContactConfirmation(openDeleteConfirmationDialog: MutableState<Boolean>) {
    if (openDeleteConfirmationDialog.value) {
        // Tapping outside or pressing back clears the flag and closes the dialog without deleting.
        // No does the same explicitly.
        AlertDialog(onDismissRequest = { openDeleteConfirmationDialog.value = false }, buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top

            ) {
                vconsolButton(
                    text = "No",
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.dimen_16dp)),
                    bgColor = AppTheme.colors.bgSecondary,
                    textColor = AppTheme.colors.txtPrimary,
                    onView = { openDeleteConfirmationDialog.value = false }
                )
                // Yes closes the dialog first and then asks the view model to delete. The result
                // arrives later through the LiveData observed in ContactDetailsScreen.
                vconsolButton(
                    text = "Yes",
                    modifier = Modifier,
                    onView = {
                        openDeleteConfirmationDialog.value = false
                        contactDetailsViewModel.deleteContact()
                    }
                )
            }
        },
            modifier = Modifier.fillMaxWidth(),
            title = { Text("") },
            text = {
                Text(
                    "Are you sure you want to delete this contact? The chat room will also be deleted!"
                )
            },
            backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}
