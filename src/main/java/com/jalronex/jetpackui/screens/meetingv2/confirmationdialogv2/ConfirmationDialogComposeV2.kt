/*
 * Draws one of five meeting confirmation dialogs in Compose, chosen by an integer type code. The
 * entry composable first saves its fragment and view model into top-level variables. It then hands
 * off to a dialog composable that takes no parameters. Every dialog uses the same layout: a themed
 * column holding a heading and a subtitle, then a right-aligned row with a cancel button and a
 * confirm button. Each button calls a click handler that is declared outside this file. Only the
 * revoke-content dialog reads live view-model state, so it depends on the entry composable having
 * run first.
 */
package com.jalronex.jetpackui.screens.meetingv2.confirmationdialogv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.confirmationdialogv2.ConfirmationDialogV2Fragment
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants

/**
 * This is a public top-level lateinit, so any code in the module can read it.
 * ConfirmationDialogComposeV2 assigns it again on every composition. Reading it before that first
 * assignment throws UninitializedPropertyAccessException.
 */
lateinit var confirmationDialogFragment : ConfirmationDialogV2Fragment
/**
 * This is private to the file. Only stopRevokeContentConfirmation reads it, so that dialog needs
 * ConfirmationDialogComposeV2 to have set it during the same or an earlier composition.
 */
private lateinit var meetingViewModel : SfuMeetingViewModel

/**
 * Kotlin's when compares type against each Constants value in order and runs the first branch that
 * matches. At most one dialog is drawn per composition.
 */
@Composable
fun ConfirmationDialogComposeV2(type : Int, fragment: ConfirmationDialogV2Fragment, viewModel : SfuMeetingViewModel){
    // Both assignments come before the when, so the dialog composed below always reads the
    // fragment and view model from this call. A leftover value from an earlier dialog is never
    // used.
    confirmationDialogFragment = fragment
    meetingViewModel = viewModel
    // Unknown types render nothing
    when(type){
        Constants.CONFIRMATION_UNLOCK -> unlockConferenceConfirmation()
        Constants.CONFIRMATION_STOP_RECORD -> stopRecordingConfirmation()
        Constants.CONFIRMATION_STOP_LIVE_STREAM -> stopBroadcastingConfirmation()
        Constants.CONFIRMATION_STOP_WEBINAR -> stopWebinarConfirmation()
        Constants.CONFIRMATION_REVOKE_CONTENT_PERMISSION -> stopRevokeContentConfirmation()
    }
}



/**
 * This dialog confirms revoking another participant's content share. It is public and reads
 * meetingViewModel, so calling it directly, before ConfirmationDialogComposeV2 has ever run,
 * throws on that first read.
 */
@Composable
fun stopRevokeContentConfirmation(){
    val contentShareParticipant = meetingViewModel.contentShareParticipant
    // observeAsState subscribes to the LiveData and recomposes this dialog whenever a new value is
    // posted. Until the LiveData holds a value, the state is null.
    val currentScreenShareValue by meetingViewModel.screenShareStatusMutableLiveData.observeAsState()
    val currentWhiteboardValue by meetingViewModel.cowatchDataMutableLiveData.observeAsState()
    // Only an explicit true takes the first branch. A screen-share status of false or null falls
    // to the second branch, which builds the label from the cowatch data's type. For example, a
    // type of whiteboard gives "whiteboard sharing".
    var txtPlaceHolder = if(currentScreenShareValue == true) "screen sharing" else "${currentWhiteboardValue?.type} sharing"

    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .fillMaxWidth()
            .padding(
                dimensionResource(R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
        horizontalAlignment = Alignment.Start
    )
    {
        // This inner column groups the heading and the message so they share the 8dp-resource
        // spacing. The outer column's spacing then separates that group from the button row.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        )
        {
            // dimensionResource returns a Dp, and .value.sp reuses the same number as sp. For
            // example, a heading resource of 20dp becomes a 20.sp font size.
            vconsolTextview(text = stringResource(R.string.title_stop_screen_share),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
            // The message joins the subtitle string, the placeholder and the sharer's name. With
            // screen sharing on and a participant named Sam, it reads "<subtitle> screen sharing
            // by Sam?".
            vconsolTextview(
                text = "${stringResource(R.string.subtitle_stop_screen_share)} ${txtPlaceHolder} by ${contentShareParticipant?.name}?",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            )
        }

        // The full-width row with Arrangement.End pushes the inner button row to the right edge.
        // The inner row then spaces the two buttons apart.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                verticalAlignment = Alignment.Top
            ) {
                // The cancel button uses the secondary background, so it is drawn less prominently
                // than the confirm action beside it.
                vconsolButton(
                    buttonText = stringResource(R.string.cancel_button_text),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgSecondary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopRevokeCancelClick()}
                )
                // This confirm button uses the error background, unlike the other four dialogs,
                // which use the brand colour for their confirm button.
                vconsolButton(
                    buttonText = stringResource(R.string.stop_sharing_btn_txt),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgError,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopRevokeStopSharingClick()}
                )
            }
        }
    }
}

/**
 * This is the unlock-conference dialog. Its text comes only from string resources, so it reads no
 * view-model state and never recomposes because of meeting data.
 */
@Composable
private fun unlockConferenceConfirmation(){
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .fillMaxWidth()
            .padding(
                dimensionResource(R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
        horizontalAlignment = Alignment.Start
    )
    {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        )
        {
            vconsolTextview(text = stringResource(R.string.title_unlock_conf),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
            vconsolTextview(
                text = stringResource(R.string.subtitle_unlock_conf),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                verticalAlignment = Alignment.Top
            ) {
                vconsolButton(
                    buttonText = stringResource(R.string.cancel),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgSecondary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onUnlockCancelClick()}
                )
                // The confirm action uses the brand-primary background. The click goes to
                // onUnlockConferenceClick, while the cancel click goes to a separate handler.
                vconsolButton(
                    buttonText = stringResource(R.string.unlock_btn_txt),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgBrandPrimary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onUnlockConferenceClick()}
                )
            }
        }
    }
}

/**
 * This is the stop-recording dialog. Its layout matches the unlock dialog, and only its strings
 * and click handlers differ.
 */
@Composable
private fun stopRecordingConfirmation(){
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .fillMaxWidth()
            .padding(
                dimensionResource(R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
        horizontalAlignment = Alignment.Start
    )
    {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        )
        {
            vconsolTextview(text = stringResource(R.string.title_stop_record),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
            vconsolTextview(
                text = stringResource(R.string.subtitle_stop_record),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                verticalAlignment = Alignment.Top
            ) {
                // The cancel label comes from cancel_button_text, as in the other stop dialogs,
                // while the unlock dialog uses R.string.cancel instead.
                vconsolButton(
                    buttonText = stringResource(R.string.cancel_button_text),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgSecondary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopRecordingCancelClick()}
                )
                // The confirm label shares stop_btn_txt with the broadcasting dialog, so changing
                // that resource changes both buttons.
                vconsolButton(
                    buttonText = stringResource(R.string.stop_btn_txt),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgBrandPrimary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopRecordingStopClick()}
                )
            }
        }
    }
}

/**
 * This is the stop-live-stream dialog. It has the same structure as the recording dialog, with its
 * own title and subtitle resources and its own pair of click handlers.
 */
@Composable
private fun stopBroadcastingConfirmation(){
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .fillMaxWidth()
            .padding(
                dimensionResource(R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
        horizontalAlignment = Alignment.Start
    )
    {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        )
        {
            vconsolTextview(text = stringResource(R.string.title_stop_live_stream),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
            vconsolTextview(
                text = stringResource(R.string.subtitle_stop_live_stream),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                verticalAlignment = Alignment.Top
            ) {
                vconsolButton(
                    buttonText = stringResource(R.string.cancel_button_text),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgSecondary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopBroadcastingCancelClick()}
                )
                // This confirms stopping the broadcast, with the click going to
                // onStopBroadcastingStopClick.
                vconsolButton(
                    buttonText = stringResource(R.string.stop_btn_txt),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgBrandPrimary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopBroadcastingStopClick()}
                )
            }
        }
    }
}

/**
 * This is the stop-webinar dialog. It is public like the revoke dialog, but it reads no top-level
 * state, so calling it directly does not depend on ConfirmationDialogComposeV2 having run.
 */
@Composable
fun stopWebinarConfirmation(){
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .fillMaxWidth()
            .padding(
                dimensionResource(R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
        horizontalAlignment = Alignment.Start
    )
    {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        )
        {
            vconsolTextview(text = stringResource(R.string.title_stop_webinar),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
            vconsolTextview(
                text = stringResource(R.string.subtitle_stop_webinar),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                verticalAlignment = Alignment.Top
            ) {
                vconsolButton(
                    buttonText = stringResource(R.string.cancel_button_text),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgSecondary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopWebinarCancelClick()}
                )
                // This button has its own btn_stop_webinar label instead of the shared
                // stop_btn_txt, so the webinar wording can differ from the other stop dialogs.
                vconsolButton(
                    buttonText = stringResource(R.string.btn_stop_webinar),
                    modifier = Modifier,
                    bgColor = AppTheme.colors.bgBrandPrimary,
                    contentColor = AppTheme.colors.txtPrimary,
                    onClick = {onStopWebinarStopClick()}
                )
            }
        }
    }
}
