/*
 * A Compose dialog that counts down and then takes the user out of the current meeting, either
 * when the countdown finishes or when the exit button is pressed. Each composition copies its two
 * view models into file-level fields, which exitMeeting then reads. In breakout rooms a checkbox,
 * whose default comes from branding configuration, chooses between rejoining the parent room and
 * leaving the meeting entirely.
 */
package com.jalronex.jetpackui.screens.meetingv2.kickoutdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolCheckbox
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2.KickoutDialogFragmentV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ExitType

/**
 * Reassigned on every composition. exitMeeting reads it, so the composable must have run at least
 * once before exitMeeting is called.
 */
private lateinit var kickoutDialogViewModel: KickoutDialogFragmentV2ViewModel

/**
 * Shared with exitMeeting in the same way as kickoutDialogViewModel, and set on every composition.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel
@Composable
fun KickoutDialogComposeV2(viewModel1: SfuMeetingViewModel, viewModel2: KickoutDialogFragmentV2ViewModel, brandingConfiguration: BrandingConfiguration){
    meetingViewModel = viewModel1
    kickoutDialogViewModel = viewModel2
    // This is a one-off read of the LiveData's current value and is not observed. When it is null,
    // the checkbox is hidden and no breakout default is applied.
    val conferenceData = meetingViewModel.conferenceMutableLiveData.value
    val conferenceManager = meetingViewModel.conferenceManager
    // This is called on every recomposition, not only on the first one.
    kickoutDialogViewModel.startTimer()
    // The value is divided by 1000 before the "s" suffix is added, so it is treated as
    // milliseconds. For example, 15000 is shown as 15s.
    val timerLeft = kickoutDialogViewModel.kickoutTimerLiveData.observeAsState()
    // Survives configuration changes. A true value means rejoin the parent room, and false means
    // leave the meeting.
    var checkedState  = rememberSaveable { mutableStateOf(false) }
    val timerFinish = kickoutDialogViewModel.kickoutTimerfinishLiveData.observeAsState()
    val modifier = Modifier
        .fillMaxWidth()
        .background(color = AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.component_default_margin))
    // Keyed on Unit, so it runs only when the composable enters composition. A null brand, config
    // or flag leaves the checkbox false.
    LaunchedEffect(Unit){
        if(conferenceData !=null && conferenceData.breakout){
            checkedState.value = brandingConfiguration.brand?.config?.takeIf {
                it.BREAK_OUT_ROOM_EXIT_PARTICIPANT_RETURN_TO_PARENT != null
            }?.BREAK_OUT_ROOM_EXIT_PARTICIPANT_RETURN_TO_PARENT ?: false

        }
    }

    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(modifier = Modifier.fillMaxWidth()
                , verticalArrangement = Arrangement.Top
                , horizontalAlignment = Alignment.CenterHorizontally) {
            vconsolTextview(value = stringResource(id = R.string.removed_from_conference), size = dimensionResource(id = R.dimen.text_heading_size).value.sp, modifier = Modifier.padding(dimensionResource(id = R.dimen.component_default_margin)), textColor = AppTheme.colors.txtBrandPrimary)
            vconsolTextview(value = stringResource(id = R.string.automatically_exited), size = dimensionResource(id = R.dimen.normal_text_size).value.sp, textAlign = TextAlign.Center)
        }
        // The checkbox only appears in breakout conferences, so outside them exitMeeting always
        // receives false.
        if(conferenceData !=null && conferenceData.breakout){
            vconsolCheckbox(text = stringResource(id =R.string.kickout_dialog_exit_main_checkbox_txt ), modifier = Modifier, checked = checkedState.value, onCheckedChange = { checkedState.value = it })
        }
        Row(Modifier.fillMaxWidth().padding(top = dimensionResource(id = R.dimen.component_default_margin))
                ,horizontalArrangement = Arrangement.SpaceBetween
                ,verticalAlignment = Alignment.CenterVertically) {

            // Stays null until the view model posts its first timer value, and the countdown text
            // is hidden until then.
            if(timerLeft.value != null){
               vconsolTextview(value = stringResource(id = R.string.kickout_dialog_timer_txt)+"${timerLeft.value!!/1000}s"
               , size = dimensionResource(id = R.dimen.normal_text_size).value.sp)
            }
            vconsolButton(text = stringResource(id = R.string.exit_now), modifier = Modifier, onClick = {
                exitMeeting(checkedState.value,conferenceManager,conferenceData!!)
            })
        }
        // Leave automatically once the countdown has finished.
        LaunchedEffect(timerFinish.value){
            // Null or false does nothing. Because this effect is keyed on the value, it fires
            // again whenever the value changes.
            if(timerFinish.value == true){
                exitMeeting(checkedState.value,conferenceManager,conferenceData!!)
            }
        }
    }
}
/**
 * When the flag is true, it rejoins the parent room with the conference token and marks the exit
 * as a breakout exit. Otherwise, it marks a manual exit and leaves with ExitType.EXIT.
 */
private fun exitMeeting(exitToMainConference: Boolean,conferenceManager: IConferenceFunctions?,conferanceData: ConferanceData){
    if(exitToMainConference){
        conferenceManager?.breakoutRejoinToParentRoom(conferanceData.token!!)
        meetingViewModel.isMeetingExitTypeBreakOut = true
    }
    else{
        meetingViewModel.isMeetingExitTypeManually = true
        conferenceManager!!.leaveMeeting(ExitType.EXIT)
    }
    // The dialog is dismissed through its back-press handling in both cases. If the fragment has
    // no dialog, this step does nothing.
    kickoutDialogViewModel.fragment!!.dialog?.onBackPressed()
}
