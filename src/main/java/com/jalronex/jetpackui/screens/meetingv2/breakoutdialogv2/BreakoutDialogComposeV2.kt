/*
 * Shows a breakout-room prompt that either invites the user into a breakout room or recalls them
 * to the parent room, with a countdown driven by the dialog view model. The entry composable
 * stores its view models, fragment and conference objects in file-level lateinit properties, and
 * the private helpers read them later, so it must compose before those helpers run. The accept
 * button and the end of the timer both set the same finish flag. The chosen helper then sends its
 * server call once, posts a status flag to the meeting view model and dismisses the fragment's
 * dialog.
 */
package com.jalronex.jetpackui.screens.meetingv2.breakoutdialogv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2.BreakoutRoomDialogV2
import com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2.BreakoutRoomdialogViewModelV2
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.launch
import vc.lib.core.breakout.BreakOutJoinResponse
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.utils.VCLogger

/**
 * Log tag used when the recall path prints the meeting token.
 */
private const val TAG = "BreakoutDialogComposeV2"
/**
 * These properties are reassigned on every composition of BrakoutDialogComposeV2; reading any of
 * them before its first composition throws UninitializedPropertyAccessException.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel
internal lateinit var breakoutRoomdialogViewModel: BreakoutRoomdialogViewModelV2
private lateinit var breakoutRoomDialog: BreakoutRoomDialogV2
private lateinit var conferenceManager: IConferenceFunctions
private lateinit var conferenceData: ConferanceData

@Composable
fun BrakoutDialogComposeV2(viewModel: SfuMeetingViewModel, viewModel2: BreakoutRoomdialogViewModelV2, invitation:Boolean,fragment: BreakoutRoomDialogV2) {
    meetingViewModel = viewModel
    breakoutRoomdialogViewModel = viewModel2
    breakoutRoomDialog = fragment
    // Both non-null assertions throw if there is no conference manager or conference value yet, so
    // this dialog needs an active conference.
    conferenceManager = meetingViewModel.conferenceManager!!
    conferenceData = meetingViewModel.conferenceMutableLiveData.value!!
    val breakoutHeading = getDialogHeading(invitation)
    val subHeading      = getDialogSubHeading(invitation)
    // Called from the composition body, so it runs each time this function composes, not only
    // once.
    breakoutRoomdialogViewModel.startTimer()

    // observeAsState yields null until the LiveData holds a value, which hides the timer text
    // until the first tick.
    val timer = breakoutRoomdialogViewModel.breakoutTimerLiveData.observeAsState()
    val timerfinish = breakoutRoomdialogViewModel.breakoutTimerfinishLiveData.observeAsState()

    Column(modifier = Modifier
        .fillMaxWidth()
        .background(color = AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            vconsolTextview(text = breakoutHeading,
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                modifier = Modifier.padding(dimensionResource(id = R.dimen.component_default_margin)),
                color = AppTheme.colors.bgBrandPrimary)

            vconsolTextview(text = subHeading,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center)
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            timer.value?.let {
             // The timer value is divided by 1000 and given an "s" suffix.
             vconsolTextview(text = stringResource(id = R.string.breakout_dialog_timer_txt) + (it/1000).toString() +"s",
                 fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp)
            }

            // Posting true here takes the same path as the timer running out, so accepting skips
            // the rest of the countdown. postValue delivers on the main thread later, not during
            // this click.
            vconsolButton(text = stringResource(id = R.string.breakout_dialog_accept_btn_txt),
                modifier = Modifier,
                onClick = { breakoutRoomdialogViewModel.breakoutTimerfinishLiveData.postValue(true) })

        }
        // Once the timer has finished, act on the invitation or the recall
        if (timerfinish.value == true) {
            // The branch is composed each time while the flag is true; its server calls run once.
            if (invitation) {
                acceptBreakoutRoom()
            } else if (!invitation) {
                breakoutRecalling()
            }
        }
    }
}

@Composable
private fun getDialogSubHeading(invitation: Boolean): String {
    // stringResource needs a composition, which is why these heading helpers are composable.
    return if(invitation)
        stringResource(id = R.string.breakout_dialog_subtext)
    else
        stringResource(id = R.string.breakout_recall_dialog_sub_heading)
}

@Composable
private fun getDialogHeading(invitation: Boolean): String {
    return  if(invitation)
        stringResource(id = R.string.breakout_dialog_heading)
    else
        stringResource(id = R.string.breakout_recall_dialog_heading)
}

@Composable
private fun acceptBreakoutRoom() {
    // Keyed on Unit, the block runs once when this call enters composition and not again on
    // recomposition. There is nothing to undo, so onDispose is empty.
    DisposableEffect(Unit) {
        conferenceManager.breakoutRoomJoinResponse(BreakOutJoinResponse.ACCEPT)
        meetingViewModel.brekoutroomInvitationAcceptStatus.postValue(true)
        onDispose { }
    }
    // Composed next to the effect, so the dismissal is launched even before the effect's block has
    // run.
    closeDialog()
}

@Composable
private fun breakoutRecalling() {
    DisposableEffect(Unit) {
        // The token is asserted non-null both for logging and for the rejoin call; a null token
        // throws before any server call.
        VCLogger.print(TAG, conferenceData.token!!)
        conferenceManager.breakoutRejoinToParentRoom(meetingToken = conferenceData.token!!)
        meetingViewModel.brekoutroomRecallAcceptStatus.postValue(true)
        onDispose { }
    }
    closeDialog()
}

@Composable
private fun closeDialog() {
    // The scope is tied to this call site's place in the composition. Launching directly in the
    // body starts a new coroutine on each recomposition. The safe call makes the dismiss do
    // nothing when the fragment has no dialog.
    val scope = rememberCoroutineScope()
    scope.launch {
        breakoutRoomDialog.dialog?.dismiss()
    }
}
