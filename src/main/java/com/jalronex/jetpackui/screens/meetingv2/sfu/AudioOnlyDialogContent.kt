/*
 * The contents of a prompt offering to switch to audio only. The view model comes from
 * viewModel(), which returns the instance held by the nearest ViewModelStoreOwner, so it is shared
 * with whatever else uses that owner. Both buttons close the prompt by posting false to
 * showAudioOnlyAlertDialog. Only the switch button changes the call.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import vc.lib.core.lib.ExitType

/**
 * Offered on a weak connection: switch the meeting to an audio-only call (the meeting is left and
 * joined again without video), or keep it as it is.
 */
@Composable
fun AudioOnlyDialogContent() {
    // Creates the view model only if the owner has none yet; otherwise the existing one is reused.
    val meetingViewModel: SfuMeetingViewModel = viewModel()
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(R.string.switch_to_audio_mode), fontWeight = FontWeight.Bold)
        Text(text = stringResource(R.string.audio_desc))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            // Cancel only hides the prompt; the call is unchanged.
            TextButton(onClick = { meetingViewModel.showAudioOnlyAlertDialog.postValue(false) }) {
                Text(text = stringResource(R.string.cancel))
            }
            // Both flags are set on conferenceData before leaveMeeting is called. If
            // conferenceManager is null, the flags still change but the meeting is not left.
            TextButton(onClick = {
                meetingViewModel.showAudioOnlyAlertDialog.postValue(false)
                meetingViewModel.conferenceData.audioOnlyCall = true
                meetingViewModel.conferenceData.callSwitching = true
                meetingViewModel.conferenceManager?.leaveMeeting(ExitType.EXIT)
            }) {
                Text(text = stringResource(R.string.switch_mode))
            }
        }
    }
}
