/*
 * Builds the contact options bottom-sheet content: a full-width column of tappable rows for adding
 * a contact, creating a group and importing contacts. Each row is drawn by ContactOptions and
 * forwards its tap to the matching open method on the bottom sheet. The view model's
 * contactFetchingStarted LiveData is observed as Compose state, so a change re-composes the
 * column. Only the import row receives that flag, which toggles a progress spinner at its trailing
 * end.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.contactOptions.ContactOptionsBottomSheet
import com.jalronex.vconsol.ui.home.contact.contactOptions.ContactOptionsViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ContactOptionCompose(
    contactOptionsBottomSheet: ContactOptionsBottomSheet,
    contacts: Contacts,
    contactOptionsViewModel: ContactOptionsViewModel
) {
    // The observed value feeds only the import row's spinner, so the add and group rows look the
    // same whether or not fetching has started.
    val state = contactOptionsViewModel.contactFetchingStarted.observeAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp))
    ) {

        ContactOptions(
            painterResource(R.drawable.ic_profile),
            stringResource(R.string.option_add_contact),
            onClick = { contactOptionsBottomSheet.openAddContact() }
        )
        // The group row depends on the current contact list: with an empty list the sheet shows
        // two rows (add and import), and with one or more contacts it shows three.
        if (contacts.contacts.isNotEmpty())
            ContactOptions(
                painterResource(R.drawable.ic_contacts),
                stringResource(R.string.option_create_group),
                onClick = { contactOptionsBottomSheet.openCreateGroup() }
            )

        // The flag is passed as the fourth positional argument, contactFetchingStarted, which
        // makes this the only row that can show the spinner.
        ContactOptions(
            painterResource(R.drawable.ic_import_contact),
            stringResource(R.string.option_import_contact),
            {
                contactOptionsBottomSheet.openImportContacts()
            },
            state.value!!
        )
    }
}

@Composable
fun ContactOptions(
    painter: Painter,
    option: String,
    onClick: () -> Unit,
    contactFetchingStarted: Boolean = false
) {
    // The whole row is the click target. SpaceBetween places the icon and label group at the start
    // and the spinner at the end.
    Row(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row {
            vconsolIcon(
                painter,
                Modifier
                    .padding(start = dimensionResource(R.dimen.dimen_16dp))
                    .size(dimensionResource(id = R.dimen.icon_size)),
                ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )

            // The font size takes the dimension's numeric value and reuses it as sp, so a 16dp
            // dimension becomes 16.sp and follows the user's font scale.
            Text(
                text = option,
                Modifier.padding(start = dimensionResource(R.dimen.dimen_16dp)),
                color = AppTheme.colors.txtPrimary,
                fontSize = dimensionResource(
                    R.dimen.text_heading_size
                ).value.sp,
                textAlign = TextAlign.Center
            )

        }
        // This row shows the spinner only while the flag is true. It defaults to false, so rows
        // called without it never show one.
        AnimatedVisibility(visible = contactFetchingStarted) {
            CircularProgressIndicator(strokeWidth = 3.dp)
        }
    }

}
