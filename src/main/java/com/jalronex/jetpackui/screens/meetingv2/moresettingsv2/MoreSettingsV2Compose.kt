/*
 * A settings sheet with two groups. Meeting-wide switches show only for a moderator, and only
 * after conference info has arrived. Each of them hands the view model a copy of that info with
 * one field changed, so a switch moves only when new info is observed. The two device switches
 * write straight to their LiveData. The fragment parameter is not read here.
 */
package com.jalronex.jetpackui.screens.meetingv2.moresettingsv2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.moresettingsv2.MoreSettingsV2Fragment

/**
 * Meeting settings: for a moderator the meeting's own (waiting room, participants muted on entry,
 * content sharing only with permission), for everyone how this device shows videos.
 */
@Composable
fun MoreSettingsV2Compose(fragment: MoreSettingsV2Fragment, meetingViewModel: SfuMeetingViewModel) {
    val conferenceInfo by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val autoHidePreview by meetingViewModel.autoHidePreviewEnabledLiveData.observeAsState()
    val hideRemoteVideo by meetingViewModel.hideRemoteVideoOnScreenShareEnabledLiveData.observeAsState()
    // Any other role, or a null manager or me(), hides the meeting-wide group.
    val moderator = meetingViewModel.conferenceManager?.me()?.role == "moderator"
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // Copying conferenceInfo into a plain val allows the smart cast below and gives copy() a
        // non-null receiver.
        val info = conferenceInfo
        if (moderator && info != null) {
            // copy() keeps every other field. Turning the waiting room on sends the current info
            // with only waitingRoom set to true.
            SettingRow(stringResource(R.string.more_settings_waiting_room), info.waitingRoom) {
                meetingViewModel.changeMeetingSettings(info.copy(waitingRoom = it))
            }
            SettingRow(stringResource(R.string.more_settings_mute_on_entry), info.audioMuted) {
                meetingViewModel.changeMeetingSettings(info.copy(audioMuted = it))
            }
            // The content-permission switch goes through its own view model method, not
            // changeMeetingSettings.
            SettingRow(stringResource(R.string.more_settings_content_permission), info.needsContentPermission) {
                meetingViewModel.changeContentPermissionSettings(info.copy(needsContentPermission = it))
            }
        }
        // A null value shows the switch as off.
        SettingRow(stringResource(R.string.more_settings_auto_hide_preview), autoHidePreview == true) {
            // postValue delivers the value later on the main thread. Until the observer emits it,
            // the switch still shows the old state.
            meetingViewModel.autoHidePreviewEnabledLiveData.postValue(it)
        }
        SettingRow(stringResource(R.string.more_settings_hide_remote_video), hideRemoteVideo == true) {
            meetingViewModel.hideRemoteVideoOnScreenShareEnabledLiveData.postValue(it)
        }
    }
}

/**
 * Gives the title the row's spare width through weight(1f), so the switch sits at the end. The
 * switch is controlled: it shows checked and only reports taps through onChange.
 */
@Composable
private fun SettingRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
