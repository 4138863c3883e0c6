/*
 * Builds the Compose screen for an upcoming conference. It shows an optional secure-meeting card,
 * a card with host, title and description, and a card of setting rows followed by a start button,
 * all under a header with a back button and an overflow menu. UpcomingConferenceInfoCompose stores
 * the given view model and fragment in file-level variables. The details, settings and header
 * composables then read conferenceInfoViewModel directly instead of taking it as a parameter, so
 * that entry point must compose first. Data arrives from the view model's LiveData through
 * observeAsState, so each card recomposes when its values change. Clicks go to named handlers such
 * as inviteesClick, editMenuClick and conferenceMoreDetailsStartClick.
 */
package com.jalronex.jetpackui.screens.conference

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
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
 * The lint suppression is needed because the content lambda never reads the padding values that
 * Scaffold passes in; only the outer modifier's padding spaces the screen.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun UpcomingConferenceInfoCompose(viewModel: ConferenceInfoViewModel, fragment: ConferenceInfoFragment) {
    // These assignments run on every recomposition. They keep the file-level references pointing
    // at the current view model and fragment before any helper below reads them.
    conferenceInfoViewModel = viewModel
    conferenceInfoFragment = fragment
    // observeAsState yields null until the LiveData has emitted, so both flags are nullable
    // Booleans here.
    val isAuthenticatedMeeting = conferenceInfoViewModel.authenticatedMeeting.observeAsState().value
    val isSecuredMeeting = conferenceInfoViewModel.securedMeeting.observeAsState().value
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = { ConferenceInfoDetailsPageHeader() },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            // Screen content
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){
                // Comparing with == true turns null into false. For example, secured still null
                // and authenticated true shows the card with secured=false and authenticated=true;
                // the card is skipped only when neither flag is true.
                if(isAuthenticatedMeeting == true || isSecuredMeeting == true){
                    SecureMeetingCardCompose(secured = isSecuredMeeting == true, authenticated = isAuthenticatedMeeting == true)
                }
                // The two cards stack in call order inside the scrolling Column, so the details
                // card always sits above the settings card and its start button.
                conferenceDetails()
                conferenceMoreDetails()
            }
        }
    )

}


@Composable
private fun conferenceDetails() {
    // The host name comes from a plain getter rather than observed LiveData. It is therefore
    // re-read only when something else triggers recomposition, not when the underlying value
    // changes.
    val conferenceHostName = conferenceInfoViewModel.getHostName()
    val conferenceTitle = conferenceInfoViewModel.conferenceTitle.observeAsState().value
    val conferenceDescription = conferenceInfoViewModel.conferenceDescription.observeAsState().value
    vconsolCardView(
        Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgSecondary)
                    .padding(dimensionResource(id = R.dimen.component_default_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            )
            {
                vconsolTextview(
                    conferenceHostName,
                    dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                )
                vconsolDivider()
                // The title is passed through Kotlin's nullable toString, so before the LiveData
                // emits, this row shows the literal text null instead of being hidden.
                vconsolTextview(
                    conferenceTitle.toString(),
                    dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                )
                // The description row, drawn in the secondary text colour, is left out entirely
                // when the value is null or empty, so no blank line appears under the title.
                if(!conferenceDescription.isNullOrEmpty()){
                    vconsolTextview(
                        conferenceDescription.toString(),
                        dimensionResource(id = R.dimen.normal_text_size).value.sp,
                        TextAlign.Left,
                        color = AppTheme.colors.txtSecondary
                    )
                }
            }
        }
    )
}

@Composable
private fun conferenceMoreDetails() {
    // Each observeAsState below subscribes this composable separately. A change to any of these
    // LiveData values recomposes the whole settings card and the start button.
    val conferenceTime = conferenceInfoViewModel.conferenceTime.observeAsState().value
    val conferenceRepeat = conferenceInfoViewModel.repeat.observeAsState().value
    val inviteesCount = conferenceInfoViewModel.inviteesCount.observeAsState().value
    val isScreenSharePermissionIsAvailable = conferenceInfoViewModel.screenSharePermission.observeAsState().value
    val isMuteOnJoinPermissionIsAvailable = conferenceInfoViewModel.muteParticipantOnJoin.observeAsState().value
    val waitingRoomStatus = conferenceInfoViewModel.waitingMessageMutableLiveData.observeAsState().value
    val documents = conferenceInfoViewModel.agendaFilesMutableLiveData.observeAsState().value
    // The toast text is resolved here during composition, because stringResource is composable and
    // cannot be called from inside the onClick lambda further down.
    val noDocumentsFound = stringResource(R.string.no_documents_found_toast)
    vconsolCardView(
        Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgSecondary)
                    .padding(dimensionResource(id = R.dimen.component_default_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            )
            {
                conferenceInfoSingleRowWithTwoTextView(
                    stringResource(id = R.string.conf_info_time_title),
                    conferenceTime.toString()
                )
                vconsolDivider()
                conferenceInfoSingleRowWithTwoTextView(
                    stringResource(id = R.string.conf_info_repeat_title), conferenceRepeat.toString()
                )
                vconsolDivider()
                // Only this row passes a click handler; the time and repeat rows keep the default
                // empty lambda, so tapping them does nothing.
                conferenceInfoSingleRowWithTwoTextView(
                    stringResource(id = R.string.invitees_text),
                    inviteesCount.toString(),
                    onClick = { inviteesClick() }
                )
                vconsolDivider()
                conferenceInfoSingleRowWithTwoTextView(stringResource(id = R.string.conf_info_waiting_room_title),waitingRoomStatus!!)
                // Like the screen flags, these permission rows appear only for an explicit true;
                // null or false leaves out both the row and the divider before it.
                if(isScreenSharePermissionIsAvailable ==true) {
                    vconsolDivider()
                    conferenceInfoSingleRowTextWithIcon(stringResource(id = R.string.conf_info_screen_share_permission_title))
                }
                if(isMuteOnJoinPermissionIsAvailable ==true) {
                    vconsolDivider()
                    conferenceInfoSingleRowTextWithIcon(stringResource(id = R.string.conf_info_mute_title))
                }
                // Treats a missing container or a missing file list as zero documents. Three
                // agenda files give documentCount 3, shown as "3" and passed to agendaFilesClick
                // together with the no-documents text.
                val documentCount = if(documents?.agendaFiles == null) {
                    0
                }else{
                    documents!!.agendaFiles!!.size
                }

                    // The agenda row and its divider are drawn whatever the count, so a zero count
                    // still shows "0" with the arrow and stays clickable.
                    vconsolDivider()
                    conferenceInfoRowWithTwoTextView(
                        stringResource(id = R.string.agenda_files),
                        documentCount.toString(), true,
                        onClick = { agendaFilesClick(documentCount,noDocumentsFound)}
                    )
                }

        }

    )
    // The start button sits outside the card, directly under it in the enclosing Column, and spans
    // the full width.
    vconsolButton(
        text = stringResource(id = R.string.btn_txt_start_conference),
        modifier = Modifier.fillMaxWidth(),
        onClick = { conferenceMoreDetailsStartClick() },
        txtColor =  AppTheme.colors.staticTxtPrimary
    )
}

/**
 * Plain function, not composable, that forwards the conference id to the view model's
 * moveToJoinDirectPage. It depends on conferenceInfoViewModel having been set by the screen
 * composable.
 */
fun handleStartConferenceButtonClick(conferenceId: String) {
    conferenceInfoViewModel.moveToJoinDirectPage(conferenceId)
}

@Composable
private fun conferenceInfoSingleRowTextWithIcon(text: String) {

    // SpaceBetween pushes the label to the start and the tinted tick icon to the end of the row.
    Row(
        Modifier.fillMaxWidth(),
        Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        vconsolTextview(
            text,
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Center,
            )
        vconsolIcon(
            painterResource(id = R.drawable.ic_tick_tn), colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
        )
    }
}

@Composable
fun ConferenceInfoDetailsPageHeader() {
    // showMenu is held through property delegation, so the lambdas below read and write a plain
    // Boolean while Compose still tracks the changes.
    var showMenu by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than delegated, so the same state can be handed to
    // deleteMenuClick and deleteConferenceConfirmation, which both change it through value.
    val openDeleteConfirmationDialog = remember { mutableStateOf(false) }
    val isConferenceEditPermissionAvailable = conferenceInfoViewModel.visibilityOfShareInfo.observeAsState().value
    // Read from a plain property, not LiveData, so the check is redone only on recomposition;
    // without a conference the more button is not drawn and the menu cannot be opened.
    val isConferenceAvailable = conferenceInfoViewModel.conference != null
    Row(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        // The row uses SpaceBetween across three children. Without this placeholder on tablets,
        // the title would take the first slot and shift to the start instead of staying centred.
        if (conferenceInfoViewModel.isTablet) {
            // This box for give space to center title.
            Box(
                modifier = Modifier
            )
        } else {
            BackButton(onClick = { onBackClick() })
        }

        vconsolTextview(
            stringResource(id = R.string.conference_info),
            dimensionResource(id = R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier
        )

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            if (isConferenceAvailable) {
                IconButton(
                    onClick = { showMenu = !showMenu },
                    modifier = Modifier.size(dimensionResource(id = R.dimen.more_button_icon_size))
                ) {
                    moreIcon()
                }
            }
            // The menu is composed even when there is no conference, but it opens only while
            // showMenu is true, and only the more button sets that. Its placement follows the Box
            // that holds the button.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                modifier = Modifier.background(AppTheme.colors.bgSecondary)
            ) {
                if (isConferenceEditPermissionAvailable!!) {
                    // The handlers receive the current Boolean only, so showMenu is cleared here
                    // after each one.
                    DropdownMenuItem(
                        onClick = { shareInfoClick(showMenuState = showMenu); showMenu = false }
                    ){
                        shareInfoMenuText()
                    }
                }

                // Edit, delete and other are always listed, while share depends on the
                // edit-permission flag above.
                DropdownMenuItem(
                    onClick = { editMenuClick(showMenu); showMenu = false }
                ) {
                    editMenuText()
                }

                DropdownMenuItem(
                    onClick = {  deleteMenuClick(openDeleteConfirmationDialog,showMenu); showMenu = false }
                ) {
                    deleteMenuText()
                }
                DropdownMenuItem(
                    onClick = { otherMenuClick(showMenu); showMenu = false }
                ) {
                    otherMenuText()
                }
            }
        }

    }
    // Delete Confirmation Method Call
    deleteConferenceConfirmation(openDeleteConfirmationDialog)
}

/**
 * Differs from the single-row variant by nesting the value in an inner Row and, when isAgendaValue
 * is true, adding a tinted right arrow after it. The modifier parameter applies only to the value
 * text, not to the row.
 */
@Composable
private fun conferenceInfoRowWithTwoTextView(
    title: String,
    value: String,
    isAgendaValue:Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
){
    // Remembering the interaction source keeps one instance across recompositions. With indication
    // set to null, the whole row reacts to taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick()
                }),
        Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        vconsolTextview(
            title,
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Center,
        )
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
            vconsolTextview(
                value,
                dimensionResource(id = R.dimen.normal_text_size).value.sp,
                TextAlign.Center,
                modifier = modifier
            )
            if(isAgendaValue) Image( painter= painterResource( id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))
        }
    }
}

@Composable
private fun conferenceInfoSingleRowWithTwoTextView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Same tap handling as the agenda row: the full-width row forwards taps to onClick with no
    // visual indication, and callers that pass nothing get a no-op.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                   onClick()
                }),
        Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        vconsolTextview(
            title,
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Center,
        )
        vconsolTextview(
            value,
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Center,
            modifier = modifier
        )
    }
}
/**
 * The dialog closes when its flag is set back to false, which happens on an outside tap or on
 * Cancel. Delete instead passes the state to deleteConferenceClick, which receives the flag so it
 * can close the dialog itself.
 */
@Composable
private fun deleteConferenceConfirmation(openDeleteConfirmationDialog: MutableState<Boolean>) {
    if (openDeleteConfirmationDialog.value) {
        AlertDialog(
            onDismissRequest = {
                openDeleteConfirmationDialog.value = false
            },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    Arrangement.End,
                    Alignment.Top,
                ) {
                    vconsolButton(
                        stringResource(id = R.string.cancel_button_text),
                        onClick = { openDeleteConfirmationDialog.value = false },
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.dimen_16dp)),
                        backgroundColor = AppTheme.colors.bgSecondary,
                        txtColor =  AppTheme.colors.txtPrimary,)
                    // The button order in the End-aligned Row places Cancel, padded on its end, to
                    // the left of the destructive Delete button drawn in the error colour.
                    vconsolButton(
                        stringResource(id = R.string.delete_btn_txt),
                        onClick = { deleteConferenceClick(openDeleteConfirmationDialog) },
                    backgroundColor = AppTheme.colors.bgError,
                        txtColor =  AppTheme.colors.txtPrimary,)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            title = { deleteConferenceDialogTitle() },
            text = { deleteConferenceDialogText() },
            backgroundColor = AppTheme.colors.bgPrimary)
    }
}
