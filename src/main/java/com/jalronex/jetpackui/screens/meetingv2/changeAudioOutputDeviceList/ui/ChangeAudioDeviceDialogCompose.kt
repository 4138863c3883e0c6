/*
 * Builds the Compose content of a dialog that lets the user pick the meeting's audio output
 * device. ChangeAudioDeviceDialogCompose stores the view model, fragment and conference manager in
 * file-level fields and observes the view model's device LiveData. It then renders a header with a
 * close icon, followed by either the device rows or a no-data message. Each row maps a device name
 * to a label and icon and highlights the selected device. Tapping a row asks the conference
 * manager to switch devices and dismisses the fragment's dialog. ChangeAudioDeviceDialogCompose
 * must be composed before any row is tapped, because the row click handlers read these shared
 * fields.
 */
package com.jalronex.jetpackui.screens.meetingv2.changeAudioOutputDeviceList.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.changeAudioOutput.ChangeAudioOutputDeviceFragmentV2
import com.jalronex.vconsol.ui.meetingv2.entity.AudioDevice
import com.jalronex.vconsol.ui.theming.AppTheme

import vc.lib.core.interfaces.IConferenceFunctions

/**
 * File-level state shared between the dialog composable and the row click handlers; it is
 * reassigned on every recomposition, and reading a lateinit field before assignment throws
 * UninitializedPropertyAccessException.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel
private lateinit var changeAudioOutputDeviceFragmentV2: ChangeAudioOutputDeviceFragmentV2
private lateinit var conferenceManager: IConferenceFunctions
private lateinit var lsit: List<AudioDevice>
@SuppressLint("SuspiciousIndentation")
@Composable
fun ChangeAudioDeviceDialogCompose(
    viewModel: SfuMeetingViewModel,
    fragment: ChangeAudioOutputDeviceFragmentV2,
) {

    meetingViewModel = viewModel
    changeAudioOutputDeviceFragmentV2 = fragment
    // The !! throws NullPointerException if the view model has no conference manager, so the
    // dialog can only be composed once one exists.
    conferenceManager = viewModel.conferenceManager!!
        // observeAsState returns null until the LiveData holds a value and triggers recomposition
        // whenever a new list is posted.
        val changeAudioList = viewModel.changeAudioDeviceMutableLiveData.observeAsState()
Column(modifier = Modifier
    .nestedScroll(rememberNestedScrollInteropConnection())
    .fillMaxWidth()
    .background(AppTheme.colors.bgPrimary)
    .padding(dimensionResource(R.dimen.component_default_margin)),
    verticalArrangement = Arrangement.Center,horizontalAlignment = Alignment.CenterHorizontally
) {


    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,

        )
        {
            vconsolTextview(stringResource(R.string.change_audio_heading),
                dimensionResource(R.dimen.text_heading_size).value.sp,
                color = AppTheme.colors.txtPrimary)
        }

        vconsolIcon(painterResource(R.drawable.ic_close),modifier = Modifier
            .size(dimensionResource(R.dimen.icon_dimension))
            .clickable {
                // The ?. call means nothing is dismissed when the fragment has no dialog.
                changeAudioOutputDeviceFragmentV2.dialog?.dismiss()
            },colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))
    }
    // A null list and an empty list both fall through to NoDataFoundCompose; the !! on the next
    // line relies on this check having passed.
    if (!changeAudioList.value.isNullOrEmpty()) {
        inflateLayoutList(changeAudioList = changeAudioList.value!!, "default")
    }

    else { NoDataFoundCompose(messege = stringResource(R.string.no_audio_found), modifier = Modifier.size(250.dp)) }

}
}
@Composable
fun inflateLayoutList(changeAudioList:List<AudioDevice>, s:String){
    Column (modifier = Modifier
        .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Every device is composed at once, in list order, rather than through a lazy list.
        for (audioItem in changeAudioList){
                showAudioFromList(audioItem)
        }
    }
}
@Composable
fun showAudioFromList(audioDevice: AudioDevice){
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    )
    {
// Only these five names produce a row; any other deviceName matches no branch and renders nothing
// inside the column. USB_HEADSET and WIRED_HEADSET share the "Wired Headset" label and icon.
when(audioDevice.deviceName){
  "USB_HEADSET","WIRED_HEADSET"-> audioDeviceCompose(deviceName = "Wired Headset", audioDevice.isSelectedFromLib, onClick = {
      conferenceManager.apply {
          // The !! throws if currentDevice is null; the switch is requested before the dialog is
          // dismissed.
          changeAudioDevice(audioDevice.currentDevice!!)
          changeAudioOutputDeviceFragmentV2.dialog?.dismiss()
      }
  }, audioIcon = painterResource(R.drawable.ic_headset) )
    "SPEAKER_PHONE"->audioDeviceCompose(deviceName = "Speaker", audioDevice.isSelectedFromLib, onClick = {
        conferenceManager.apply {
            changeAudioDevice(audioDevice.currentDevice!!)
            changeAudioOutputDeviceFragmentV2.dialog?.dismiss()

        }
    }, audioIcon = painterResource(R.drawable.ic_meeting_speaker) )
    "EARPIECE"->audioDeviceCompose(deviceName = "Earpiece", audioDevice.isSelectedFromLib, onClick = {
        conferenceManager.apply {
            changeAudioDevice(audioDevice.currentDevice!!)
            changeAudioOutputDeviceFragmentV2.dialog?.dismiss()

        }
    }, audioIcon = painterResource(R.drawable.ic_meeting_ear) )
    "BLUETOOTH"->audioDeviceCompose(deviceName = "Bluetooth", audioDevice.isSelectedFromLib, onClick = {
        conferenceManager.apply {
            changeAudioDevice(audioDevice.currentDevice!!)
            changeAudioOutputDeviceFragmentV2.dialog?.dismiss()

        }
    }, audioIcon = painterResource(R.drawable.ic_bluetooth) )
}

}
}
@Composable
fun audioDeviceCompose(deviceName:String,selectedFromLib:Boolean,onClick:()->Unit,audioIcon: Painter){

    // The selected device gets the brand colour on both its icon and its text, for example a
    // Speaker row with isSelectedFromLib true; every other row uses the primary text colour.
    val currentSelectedColor = if (selectedFromLib)
        AppTheme.colors.bgBrandPrimary
    else
        AppTheme.colors.txtPrimary
    // The whole row is the tap target, not just the icon or the label.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            onClick.invoke()
        }
        .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {

        vconsolIcon(
            audioIcon, modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(currentSelectedColor)
        )
        vconsolTextview(
            deviceName,
            dimensionResource(R.dimen.text_sub_heading_size).value.sp,
            color = currentSelectedColor
        )
    }
}
