/*
 * Builds the waiting-room section of a schedule screen: a title, then "None", active and optional
 * passive checkboxes bound to a WaitingRoomEnableStatus kept in the ScheduleViewModel's LiveData.
 * On each composition the observed status, or a fresh default when none has been posted yet, is
 * copied by setUI into three remembered Boolean states that the checkboxes render. Each click
 * changes the status object in place, calls setUI so the boxes update at once, and posts the same
 * object back to the LiveData. Each row is drawn by scheduleConferenceRowWithTextViewAndCheckBox,
 * whose checked value is owned by the caller.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleWaitingRoomStatusViewModel
import com.jalronex.vconsol.ui.home.schedule.entity.WaitingRoomEnableStatus
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Overwritten with the sharedViewModel argument each time ScheduleWaitingCompose composes, so it
 * holds the last instance passed in.
 */
private lateinit var scheduleSharedViewModel: ScheduleSharedViewModel

/**
 * Renders the waiting-room options and writes user choices back to the package-level
 * scheduleViewModel, which is reassigned from the third argument on every composition.
 */
@Composable
fun ScheduleWaitingCompose(sharedViewModel:ScheduleSharedViewModel,
                           scheduleWaitingRoomStatusViewModel: ScheduleWaitingRoomStatusViewModel,scheduleViewModel1:ScheduleViewModel){
    scheduleSharedViewModel = sharedViewModel
    scheduleViewModel = scheduleViewModel1
    // Declared var because a null observation is replaced below with a default status object.
    var waitingRoomStatus = scheduleViewModel.waitingRoomEnableStatusMutableLiveData.observeAsState().value
    val neverWaitingCheckBoxCheckedState = remember { mutableStateOf(false) }
    val activeWaitingRoomCheckedState = remember { mutableStateOf(false) }
    val passiveWaitingRoomCheckedState = remember { mutableStateOf(false) }
    // Kept as State rather than read here, so the passive row's visibility is read inside the
    // layout below.
    val visibilityOfPassiveWaitingOption = scheduleViewModel.visibilityOfPassiveWaitingRoomOptionMutableLiveData.observeAsState()
    // setUI runs on every recomposition, so the checkbox states always match the status last
    // observed from the LiveData.
    if(waitingRoomStatus != null){
        setUI(waitingRoomStatus!!, neverWaitingCheckBoxCheckedState,
            activeWaitingRoomCheckedState, passiveWaitingRoomCheckedState)
    }else{
        // This default is not posted, so the LiveData stays empty until the first click posts this
        // object.
        waitingRoomStatus = WaitingRoomEnableStatus()
        setUI(waitingRoomStatus!!, neverWaitingCheckBoxCheckedState,
            activeWaitingRoomCheckedState, passiveWaitingRoomCheckedState)
    }
     Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
         vconsolTextview(stringResource(com.jalronex.vconsol.R.string.waiting_room),dimensionResource(com.jalronex.vconsol.R.dimen.normal_text_size).value.sp,
             TextAlign.Center, modifier = Modifier.fillMaxWidth())
         Column(
             modifier = Modifier
                 .fillMaxWidth()
                 .padding(dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin)),
             verticalArrangement = Arrangement.Top,
             horizontalAlignment = Alignment.Start
         ) {
             if(waitingRoomStatus != null){
                 // The Boolean passed by the checkbox is ignored: clicking "None" always clears
                 // both flags, e.g. waitingRoom=true, passive=false becomes both false, leaving
                 // None checked and active unchecked.
                 scheduleConferenceRowWithTextViewAndCheckBox(stringResource(com.jalronex.vconsol.R.string.none),
                     neverWaitingCheckBoxCheckedState.value,{
                         waitingRoomStatus!!.waitingRoom = false
                         waitingRoomStatus!!.passiveWaitingRoom = false
                         setUI(waitingRoomStatus!!,neverWaitingCheckBoxCheckedState,
                             activeWaitingRoomCheckedState,passiveWaitingRoomCheckedState)
                         // postValue delivers asynchronously, which is why setUI was already
                         // called to update the boxes without waiting for the observer.
                         scheduleViewModel.waitingRoomEnableStatusMutableLiveData.postValue(waitingRoomStatus)
                     })
                 scheduleConferenceRowWithTextViewAndCheckBox(
                     stringResource(com.jalronex.vconsol.R.string.active_participant),activeWaitingRoomCheckedState.value,{
                         // Toggles rather than using the checkbox's new value; e.g. both flags
                         // false turns waitingRoom true, unchecking None and checking active.
                         waitingRoomStatus!!.waitingRoom = !waitingRoomStatus!!.waitingRoom
                         setUI(waitingRoomStatus!!,neverWaitingCheckBoxCheckedState,
                             activeWaitingRoomCheckedState,passiveWaitingRoomCheckedState)
                         scheduleViewModel.waitingRoomEnableStatusMutableLiveData.postValue(waitingRoomStatus)
                     })
                 // Only an explicit true shows the passive row; false or a value not yet posted
                 // hides it.
                 if (visibilityOfPassiveWaitingOption.value == true) {
                     scheduleConferenceRowWithTextViewAndCheckBox(
                         stringResource(com.jalronex.vconsol.R.string.passive_participant),passiveWaitingRoomCheckedState.value,{
                             waitingRoomStatus!!.passiveWaitingRoom = !waitingRoomStatus!!.passiveWaitingRoom

                             setUI(waitingRoomStatus!!,neverWaitingCheckBoxCheckedState,
                                 activeWaitingRoomCheckedState,passiveWaitingRoomCheckedState)
                             scheduleViewModel.waitingRoomEnableStatusMutableLiveData.postValue(waitingRoomStatus)
                         }
                     )
                 }
             }
         }
    }

}

// "None" is checked only when neither the active nor the passive waiting room is enabled
fun setUI(
    waitingRoomEnableStatus: WaitingRoomEnableStatus, neverWaiting: MutableState<Boolean>,
    activeWaiting: MutableState<Boolean>,
    passiveWaiting: MutableState<Boolean>
){
    // The active and passive flags are copied straight into their states; e.g. waitingRoom=true,
    // passive=false gives active checked, passive unchecked and None unchecked.
    activeWaiting.value = waitingRoomEnableStatus.waitingRoom
    passiveWaiting.value = waitingRoomEnableStatus.passiveWaitingRoom
    if(waitingRoomEnableStatus.waitingRoom == false && waitingRoomEnableStatus.passiveWaitingRoom == false){
        neverWaiting.value = true
    }else{
        neverWaiting.value = false
    }
}

/**
 * Draws a label and a themed checkbox in one full-width row, spread to opposite ends by
 * SpaceBetween.
 */
@Composable
fun  scheduleConferenceRowWithTextViewAndCheckBox(label:String,checked : Boolean,onClick:(Boolean) -> Unit){
    val switchState = remember { mutableStateOf(true)}
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        vconsolTextview(label,dimensionResource(com.jalronex.vconsol.R.dimen.normal_text_size).value.sp,
            TextAlign.Center, modifier = Modifier)
        val checkBoxColors = CheckboxDefaults.colors(
            checkedColor = AppTheme.colors.bgBrandPrimary,
            uncheckedColor = AppTheme.colors.bgQuinary)
        // The checkbox is controlled: it shows only the caller's checked value and forwards
        // clicks, so it changes only when the caller updates the state it passes in.
        Checkbox(checked = checked, onCheckedChange = onClick, modifier = Modifier
            .height(
                dimensionResource(
                    com.jalronex.vconsol.R.dimen.exceptional_switch_height
                )
            ),
            colors = checkBoxColors
        )
    }
}
