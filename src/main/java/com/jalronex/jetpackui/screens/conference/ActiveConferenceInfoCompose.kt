/*
 * Renders the conference-info screen in Jetpack Compose from LiveData in ConferenceInfoViewModel,
 * with the fragment also stored. ActiveConferenceInfoCompose writes both into the top-level
 * lateinit properties on every composition. The private composables read those properties directly
 * instead of taking parameters, so they must run only inside that entry point's tree. The screen
 * is a Scaffold with a header (back button, title, overflow menu with share, calendar and delete
 * entries), an optional secure-meeting card, a details card, a settings card and a join button.
 * User actions go to handler functions such as onJoinConferenceClick and onDeleteMenuClick, and
 * deleting passes through a confirmation dialog driven by a remembered MutableState.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.SecureMeetingCardCompose
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoFragment
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Shared by every private composable here. It is assigned in ActiveConferenceInfoCompose, so
 * reading it before that composable has run throws UninitializedPropertyAccessException.
 */
lateinit var conferenceInfoFragment: ConferenceInfoFragment
/**
 * Reassigned on each composition of ActiveConferenceInfoCompose, so the child composables always
 * see the most recently passed view model.
 */
lateinit var conferenceInfoViewModel: ConferenceInfoViewModel

@Composable
fun ActiveConferenceInfoCompose(viewModel: ConferenceInfoViewModel, fragment: ConferenceInfoFragment) {
    // These assignments must come before any child composable runs, because the header, details
    // and settings composables read the globals rather than receiving the instances as arguments.
    conferenceInfoViewModel = viewModel
    conferenceInfoFragment = fragment
    // observeAsState yields a nullable value that stays null until the LiveData emits, so the
    // checks below compare with true and treat null as false.
    val isAuthenticatedMeeting = conferenceInfoViewModel.authenticatedMeeting.observeAsState().value
    val securedMeeting = conferenceInfoViewModel.securedMeeting.observeAsState().value
    // The Scaffold content lambda does not use the inner padding it is given. The spacing comes
    // from the 16dp padding on the Scaffold modifier.
    Scaffold(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = { ActiveConferenceInfoDetailsPageHeader() }) {
        // verticalScroll lets the cards and the join button scroll when together they are taller
        // than the screen.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The card appears when either flag is true. For example, authenticated true with
            // secured still null shows the card with secured = false and authenticated = true.
            if (isAuthenticatedMeeting == true || securedMeeting == true){

                SecureMeetingCardCompose(
                    secured = securedMeeting == true,
                    authenticated = isAuthenticatedMeeting == true
                )
            }
            // Both calls emit into this Column, so the details card, the settings card and the
            // join button stack in that order under the optional secure card.
            conferenceDetails()
            conferenceMoreDetails()
        }

    }
}

@Composable
private fun conferenceDetails() {
    // The host name is read as a plain value, not observed, so it is fetched again only when this
    // composable recomposes because of some other state.
    val hostName = conferenceInfoViewModel.getHostName()
    // Title and description are observed, so a new emission from either LiveData recomposes this
    // card.
    val title = conferenceInfoViewModel.conferenceTitle.observeAsState().value
    val description = conferenceInfoViewModel.conferenceDescription.observeAsState().value
    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bgSecondary)
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Font sizes in this file take a Dp dimension's number and reuse it as sp. For
            // example, a 16dp resource becomes 16.sp, so the text still follows the user's font
            // scale.
            vconsolTextview(
                text = hostName,
                fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
                textAlign = TextAlign.Left,
                modifier = Modifier
            )
            vconsolDivider()
            vconsolTextview(
                text = title.toString(),
                fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
                textAlign = TextAlign.Left,
                modifier = Modifier
            )

            // isNullOrEmpty smart-casts description to a non-null String inside the block, and it
            // also keeps the divider from appearing under the title when there is no description.
            if (!description.isNullOrEmpty()) {
                vconsolDivider()
                vconsolTextview(
                    text = description,
                    fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier
                )
            }

        }
    }
}

@Composable
private fun conferenceMoreDetails() {
    // Each value is nullable until its LiveData emits, and each emission recomposes only this
    // settings card and the join button.
    val conferenceTime = conferenceInfoViewModel.conferenceTime.observeAsState().value
    val repeatHours =
        conferenceInfoViewModel.repeat.observeAsState().value
    val participantsCount =
        conferenceInfoViewModel.participantsCount.observeAsState().value
    val screenSharePermission =
        conferenceInfoViewModel.screenSharePermission.observeAsState().value
    val mute =
        conferenceInfoViewModel.muteParticipantOnJoin.observeAsState().value
    val waitingMessage =
        conferenceInfoViewModel.waitingMessageMutableLiveData.observeAsState().value
    val agendaFiles =
        conferenceInfoViewModel.agendaFilesMutableLiveData.observeAsState().value

    // stringResource is a composable call and cannot run inside the click lambda, so the toast
    // text is resolved here during composition and captured by the agenda row's handler.
    val noDocumentsFoundToast = stringResource(id = R.string.no_documents_found_toast)
    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bgSecondary)
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The conference timing
            conferenceInfoSingleRowWithTwoTextView(
                label = stringResource(id = R.string.conf_info_time_title),
                value = conferenceTime.toString()
            )
            // The participants row is always shown. Each optional row below is drawn with its own
            // divider in front of it, so hiding a row leaves no extra divider.
            vconsolDivider()


            // Participants info
            conferenceInfoSingleRowWithTwoTextView(
                label = stringResource(id = R.string.participants),
                value = participantsCount.toString(),
                modifier = Modifier,
                onClick = ::onParticipantsClick
            )


            // Screen share permission indication
            if (screenSharePermission == true) {
                // A null or false permission value hides both the divider and the tick row.
                vconsolDivider()
                conferenceInfoSingleRowTextWithIcon(label = stringResource(id = R.string.conf_info_screen_share_permission_title))
            }

            //Muted participants on joins indication
            if (mute == true) {
                // Shown only when muteParticipantOnJoin is exactly true.
                vconsolDivider()
                conferenceInfoSingleRowTextWithIcon(label = stringResource(id = R.string.conf_info_mute_title))
            }

            //Agenda file option
            val agendaFileCount = agendaFiles?.agendaFiles?.size ?: 0
            // The count falls back to 0 when either the wrapper or its list is null. For example,
            // a null value gives "0", and a list of three files gives "3". That count is shown and
            // also passed to onAgendaFilesClick.
            vconsolDivider()
            conferenceInfoRowWithTwoTextView(
                label = stringResource(id = R.string.agenda_files),
                value = agendaFileCount.toString(),
                rightIconVisibility = true,
                modifier = Modifier,
                onClick = {
                    onAgendaFilesClick(
                        agendaFileCount,
                        noDocumentsFoundToast
                    )
                }
            )
        }
    }



    //Join Button
    vconsolButton(
        text = stringResource(R.string.join_conference),
        modifier = Modifier.fillMaxWidth(),
        textColor = AppTheme.colors.staticTxtPrimary,
        onClick = ::onJoinConferenceClick
    )
}


/**
 * A label and value row that is clickable across its whole width with no ripple. The modifier
 * parameter applies only to the value text, not to the row.
 */
@Composable
private fun conferenceInfoSingleRowWithTwoTextView(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The interaction source is remembered so the same instance survives recomposition. It is
    // passed to clickable because indication is set to null here.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = {
                onClick.invoke()
            }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // SpaceBetween pushes the label to the start edge and the value to the end edge of the
        // full-width row.
        vconsolTextview(
            text = label,
            fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
        // The value text gets the caller's modifier, so any styling from the caller affects only
        // this side.
        vconsolTextview(
            text = value,
            fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
            textAlign = TextAlign.Center,
            modifier = modifier
        )

    }
}

/**
 * A row that is not clickable. It pairs a label with a tick icon tinted in the brand colour to
 * mark that a setting is on.
 */
@Composable
private fun conferenceInfoSingleRowTextWithIcon(label: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        vconsolTextview(
            text = label,
            fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
        vconsolIcon(
            painter = painterResource(id = R.drawable.ic_tick_tn),
            modifier = Modifier,
            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
        )
    }
}

/**
 * The screen's top bar. It holds the menu-open flag and the delete-dialog flag in remembered
 * state, so both survive recomposition but reset when this header leaves composition.
 */
@Composable
private fun ActiveConferenceInfoDetailsPageHeader() {
    // Starts false, and only the more button below can set it to true, so the dropdown stays
    // closed while that button is hidden.
    var menuVisibilityState by remember { mutableStateOf(false) }


    //Handle options menu visibility
    val visibleOptionMenu =
        conferenceInfoViewModel.visibilityOfShareInfo.observeAsState().value
    // A plain check on the view model's conference, not observed, so it is evaluated again only
    // when the header recomposes.
    val currentConference =
        conferenceInfoViewModel.conference != null
    // Handed to both the delete menu handler and the confirmation dialog. Setting it to true is
    // what brings up the dialog.
    val showDeleteConferenceDialog = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // On tablets an empty Box takes the place of the back button. Because of SpaceBetween,
        // this keeps the title in the middle slot.
        if (conferenceInfoViewModel.isTablet) {
            Box(modifier = Modifier)
        } else {
            BackButton(onClick = {
                onBackClick()
            })
        }
        // The title is the second of three children, so with SpaceBetween it sits between the back
        // button or placeholder and the menu box.
        vconsolTextview(
            text = stringResource(id = R.string.conference_info),
            fontSize = (dimensionResource(id = R.dimen.text_heading_size).value).sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
        // The dropdown sits in the same Box as the button, so it opens anchored to the more icon.
        Box(contentAlignment = Alignment.TopStart) {
            // The more button appears only when a conference is set. Each tap flips the flag, so a
            // second tap closes the menu.
            if (currentConference) {
                IconButton(
                    onClick = { menuVisibilityState = !menuVisibilityState },
                    modifier = Modifier.size(dimensionResource(id = R.dimen.more_button_icon_size))
                ) {
                    vconsolIcon(
                        painter = painterResource(id = R.drawable.ic_more),
                        modifier = Modifier,
                        colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                    )
                }
            }

            // onDismissRequest covers taps outside the menu and the back key, and it closes the
            // menu without calling any handler.
            DropdownMenu(
                expanded = menuVisibilityState,
                onDismissRequest = { menuVisibilityState = false },
                modifier = Modifier.background(AppTheme.colors.bgSecondary)
            ) {
                // The share entry appears only when visibilityOfShareInfo is true. The calendar
                // and delete entries are always listed.
                if (visibleOptionMenu!!) {
                    // menuVisibilityState is passed as its current Boolean value, not as the
                    // state, so the menu is closed here after the handler.
                    DropdownMenuItem(onClick = { onShareInfoMenuItemClick(menuVisibilityState); menuVisibilityState = false }) {
                        vconsolTextview(
                            text = stringResource(id = R.string.share_info),
                            fontSize = (dimensionResource(id = R.dimen.sub_text_size).value).sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                        )
                    }
                }

                // The calendar entry follows the same pattern as share: the handler receives the
                // flag's current value, and the menu is then closed here.
                DropdownMenuItem(onClick = { onMenuItemTwoClick(menuVisibilityState); menuVisibilityState = false }) {
                    vconsolTextview(
                        text = stringResource(id = R.string.add_to_calendar),
                        fontSize = (dimensionResource(id = R.dimen.sub_text_size).value).sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                    )
                }
                // The dialog flag is passed as the MutableState so the handler can switch the
                // dialog on. The menu flag is only a Boolean copy, so the menu is closed here.
                DropdownMenuItem(onClick = {
                    onDeleteMenuClick(
                        showDeleteConferenceDialog,
                        menuVisibilityState
                    )
                    menuVisibilityState = false
                }) {
                    // Choosing delete only opens the confirmation dialog through the shared state.
                    // The actual deletion waits for the dialog's delete button.
                    vconsolTextview(
                        text = stringResource(id = R.string.delete_conference),
                        fontSize = (dimensionResource(id = R.dimen.sub_text_size).value).sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                    )
                }
            }
        }
    }
    // Placed after the Row so the dialog is composed whenever the header is. It draws nothing
    // until the flag becomes true.
    deleteConferenceConfirmation(showDeleteConferenceDialog)

}



/**
 * Like the single-row variant, but the value is wrapped in an inner Row so an optional right arrow
 * can follow it. Clicks on any part of the row call onClick without a ripple.
 */
@Composable
private fun conferenceInfoRowWithTwoTextView(
    label: String,
    value: String,
    rightIconVisibility: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Remembered for the same reason as in the single-row variant: clickable receives it together
    // with a null indication.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = {
                onClick.invoke()
            }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        vconsolTextview(
            text = label,
            fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
        // The inner Row keeps the value and the arrow together at the end edge, while the label
        // stays at the start.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As in the other row, the caller's modifier applies to the value text only.
            vconsolTextview(
                text = value,
                fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
                textAlign = TextAlign.Center,
                modifier = modifier
            )
            // When the flag is true the arrow is drawn after the value, with start padding and the
            // primary text tint. The agenda row sets this flag.
            if (rightIconVisibility) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        start = dimensionResource(
                            id = R.dimen.component_default_margin
                        )
                    ),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            }

        }


    }
}

/**
 * Draws the delete confirmation only while the flag is true. Dismissing it by tapping outside or
 * pressing back sets the flag to false and deletes nothing.
 */
@Composable
private fun deleteConferenceConfirmation(showDeleteConferenceDialog: MutableState<Boolean>) {
    if (showDeleteConferenceDialog.value) {
        AlertDialog(
            modifier = Modifier
                .fillMaxWidth(),
            backgroundColor = AppTheme.colors.bgPrimary,

            onDismissRequest = { showDeleteConferenceDialog.value = false },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel hands the state itself to onCancelClick, so the handler can close the
                    // dialog by writing false.
                    vconsolButton(
                        text = stringResource(id = R.string.cancel_button_text),
                        modifier = Modifier.padding(end = dimensionResource(id = R.dimen.dimen_16dp)),
                        buttonColor = AppTheme.colors.bgSecondary,
                        textColor = AppTheme.colors.txtPrimary,
                        onClick = { onCancelClick(showDeleteConferenceDialog) }
                    )
                    // Delete uses the error background colour and also hands the state to
                    // onDeleteClick, which can then close the dialog after acting.
                    vconsolButton(
                        text = stringResource(id = R.string.delete_btn_txt),
                        modifier = Modifier,
                        buttonColor = AppTheme.colors.bgError,
                        textColor = AppTheme.colors.txtPrimary,
                        onClick = { onDeleteClick(showDeleteConferenceDialog) }
                    )
                }

            },
            title = {
                vconsolTextview(
                    text = stringResource(id = R.string.delete_conference),
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size).value).sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
            },
            text = {
                vconsolTextview(
                    text = stringResource(id = R.string.deleting_conference_message),
                    fontSize = (dimensionResource(id = R.dimen.normal_text_size).value).sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
            },

            )
    }
}
