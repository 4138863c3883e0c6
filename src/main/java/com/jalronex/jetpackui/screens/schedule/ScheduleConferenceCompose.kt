/*
 * Builds the schedule-conference form screen in Jetpack Compose: a header row, title and
 * description fields, then cards for date/time, meeting settings and an advanced-options link.
 * ScheduleConferenceCompose is the entry point; it stores both view models in file-level variables
 * before rendering anything. ScheduleConferenceHeader reads scheduleViewModel from that variable,
 * so the entry point must run first. Displayed values come from view-model LiveData through
 * observeAsState, which recomposes the screen on each emission. User input goes back either as
 * direct property writes, as postValue calls on the same LiveData, or as view-model navigation,
 * picker and validation calls.
 */
package com.jalronex.jetpackui.screens.schedule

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * File-level lateinit holder shared by the composables below; reading it before
 * ScheduleConferenceCompose assigns it throws UninitializedPropertyAccessException.
 */
private lateinit var sharedViewModel:ScheduleSharedViewModel
@Composable
fun ScheduleConferenceCompose(sharedViewModels: ScheduleSharedViewModel, scheduleViewModels: ScheduleViewModel){
     // Reassigned on every composition, so the file-level variables always point at the view
     // models of the latest call.
     sharedViewModel = sharedViewModels
     scheduleViewModel = scheduleViewModels

    // observeAsState without an initial value yields null until the LiveData holds a value; an
    // empty string is treated as no error.
    val titleValidationError by scheduleViewModel.listenTitleValidationError().observeAsState()
    val descriptionValidationError by scheduleViewModel.listenDescriptionValidationError().observeAsState()
    // remember keeps the raw typed text across recompositions, seeded once from the view model;
    // later changes to scheduleViewModels.title do not reset it.
    var title by remember { mutableStateOf(scheduleViewModels.title) }
    var description by remember { mutableStateOf(scheduleViewModels.description) }

    // Replaces a null description with "" so the field shows nothing rather than "null" from the
    // toString call below.
    if (description == null)
        description = ""

    Column(modifier = Modifier.fillMaxSize()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.component_default_margin))) {

        ScheduleConferenceHeader()
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            Column(horizontalAlignment = Alignment.Start) {
                // The error text is passed with !!, so this composition expects the title-error
                // LiveData to already hold a value.
                vconsoleOutlinedTextField(modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(id = R.dimen.component_default_margin),bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                    label = stringResource(R.string.hint_schedule_title),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    text = title,
                    isError = !titleValidationError.isNullOrEmpty(),
                    errorMessage = titleValidationError!!,
                    onValueChange =  {
                        title = it
                        scheduleViewModels.title = it.trim().toString()
                        scheduleViewModel.listenTitleValidationError().postValue("")
                    })

                // Mirrors the title field, except ImeAction.Done ends keyboard navigation here; it
                // also expects the description-error LiveData to hold a value.
                vconsoleOutlinedTextField(modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                        label = stringResource(R.string.hint_schedule_description),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                        text = description.toString(),
                        isError = !descriptionValidationError.isNullOrEmpty(),
                        errorMessage = descriptionValidationError!!,
                        onValueChange =  {
                            description = it
                            scheduleViewModels.description = it.trim().toString()
                            scheduleViewModel.listenDescriptionValidationError()
                                .postValue("")
                        })

            }

            // These cards sit inside the scrolling column, so they scroll together with the text
            // fields while the header stays fixed.
            ScheduleDateTimeOptions(sharedViewModel, scheduleViewModel)
            ScheduleSettingOptions(scheduleViewModel)
            ScheduleAdvancedOption(scheduleViewModel)
        }
    }
}

/**
 * Shows start and end date/time, repeat rule and time zone; the time zone comes from the shared
 * view model, everything else from the schedule view model.
 */
@Composable
fun ScheduleDateTimeOptions(sharedViewModel: ScheduleSharedViewModel, scheduleViewModel: ScheduleViewModel){
    val startDate by scheduleViewModel.readableStartDateMutableLiveData.observeAsState()
    val endDate by scheduleViewModel.readableEndDateMutableLiveData.observeAsState()
    val startTime by scheduleViewModel.readableStartTimeMutableLiveData.observeAsState()
    val endTime by scheduleViewModel.readableEndTimeMutableLiveData.observeAsState()
    val timeZone by sharedViewModel.timeZoneMutableLiveData.observeAsState()
    val repeate by scheduleViewModel.repeateMutableLiveData.observeAsState()

    vconsolCardView(modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(id = R.dimen.dimen_8dp))){
        Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.bgSecondary).padding(dimensionResource(id = R.dimen.component_default_margin))) {
            // Date and time are separate tap targets. true opens the pickers for the start, false
            // for the end. clickable comes before padding, so the padded gap also responds to
            // taps.
            dateTimeTextView(stringResource(id = R.string.start_time_text), startDate.toString(), startTime.toString(),
                Modifier.clickable { scheduleViewModel.showDatePickerDialog(true) }.padding(end = dimensionResource(id = R.dimen.component_default_margin)),
                Modifier.clickable { scheduleViewModel.showTimePickerDialog(true) }
            )
            vconsolDivider()
            dateTimeTextView(stringResource(id = R.string.end_time_text), endDate.toString(), endTime.toString(),
                Modifier.clickable { scheduleViewModel.showDatePickerDialog(false) }.padding(end = dimensionResource(id = R.dimen.component_default_margin)),
                Modifier.clickable { scheduleViewModel.showTimePickerDialog(false) }
            )
            vconsolDivider()
            // The positional true turns on the right arrow icon; a tap hands off to the view
            // model's repeat navigation.
            scheduleConferenceRowWithTwoTextView(label = stringResource(id = R.string.repeate_text), value = repeate.toString(),true, onClick = {
                scheduleViewModel.moveToRepeate()
            })
            vconsolDivider()
            scheduleConferenceRowWithTwoTextView(label = stringResource(id = R.string.time_zone_text), value = timeZone.toString(),true, onClick = {
                scheduleViewModel.moveToTimeZone()
            })

        }
    }
}

/**
 * Settings card: invitee count and waiting-room rows navigate away, while the screen-share and
 * mute rows are switches bound to LiveData.
 */
@Composable
fun ScheduleSettingOptions(scheduleViewModel: ScheduleViewModel){
    // Several observed values here, including authentication and security flags and their
    // visibility, are collected but not passed to any row.
    val invitees by scheduleViewModel.inviteesCountMutableLiveData.observeAsState()
    val watingMessage by scheduleViewModel.waitingMessageMutableLiveData.observeAsState()
    val isMuteOnJoinChecked by scheduleViewModel.muteOnJoinMutableLiveData.observeAsState()
    val authenticated by scheduleViewModel.authenticatedMutableLiveData.observeAsState()
    val authenticatedVisibility by scheduleViewModel.authenticatedVisibility.observeAsState()
    val secureVisibility by scheduleViewModel.secureVisibility.observeAsState()
    val secured by scheduleViewModel.securedMutableLiveData.observeAsState()
    val screnshare by scheduleViewModel.screensharePermissionMutableLiveData.observeAsState()

    vconsolCardView(modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(id = R.dimen.component_default_margin))){
        Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.bgSecondary).padding(dimensionResource(id = R.dimen.component_default_margin))){
            // The string template renders the count as text; a count of 3 shows "3".
            scheduleConferenceRowWithTwoTextView(label = stringResource(id = R.string.invitees_text), value = "$invitees",true, onClick = {
                scheduleViewModel.moveToInvitees()
            })
            vconsolDivider()
            scheduleConferenceRowWithTwoTextView(label = stringResource(id = R.string.enable_waiting_text), value = watingMessage.toString(), true, onClick = {
                scheduleViewModel.moveToWaitingRoom()
            })


            vconsolDivider()
            // The switch is driven only by the LiveData, so a toggle posts the new value and the
            // thumb moves after the emission recomposes this row. The !! expects the LiveData to
            // hold a value.
            scheduleConferenceRowWithTextViewAndSwitch(label = stringResource(id = R.string.enable_screenshare_text), enable = screnshare!!
            ) { scheduleViewModel.screensharePermissionMutableLiveData.postValue(it) }
            vconsolDivider()
            scheduleConferenceRowWithTextViewAndSwitch(label = stringResource(id = R.string.mute_participant_text), enable = isMuteOnJoinChecked!!
            ) { scheduleViewModel.muteOnJoinMutableLiveData.postValue(it) }
        }
    }
}

/**
 * Single-row card whose value is empty, so only the heading and the arrow show; tapping it asks
 * the view model to open the advanced options.
 */
@Composable
fun ScheduleAdvancedOption(scheduleViewModel: ScheduleViewModel){
    vconsolCardView(modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.component_default_margin))){
        Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.bgSecondary).padding(dimensionResource(id = R.dimen.component_default_margin))){
            scheduleConferenceRowWithTwoTextView(label = stringResource(id = R.string.schedule_advanced_option_heading), value = "",true, onClick = {
                scheduleViewModel.moveToAdvancedOptions()
            })
        }
    }
}

/**
 * Weights 1:4:1 give the back button one sixth of the width, the centered title four sixths and
 * the Done action one sixth.
 */
@Composable
fun ScheduleConferenceHeader(){
    Row(modifier = Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // Reads the file-level scheduleViewModel, which ScheduleConferenceCompose sets before
            // calling this header.
            BackButton(onClick = { scheduleViewModel.onBackPress() })
        }

        vconsolTextview(modifier = Modifier.weight(4f),text = stringResource(id = R.string.schedule_page_title),
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center
        )

        // Done does not save directly; it triggers validateFields, and failures come back through
        // the title and description error LiveData.
        vconsolTextview(modifier = Modifier.weight(1f).clickable { scheduleViewModel.validateFields() },text = stringResource(id = R.string.action_done),
            color = AppTheme.colors.bgBrandPrimary,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Builds TextFieldDefaults colors from the theme; transparent indicator colors hide the underline
 * in both focused and unfocused states.
 */
@Composable
fun getScheduleTextFieldColors(): TextFieldColors {
    val colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = AppTheme.colors.txtPrimary,
        backgroundColor = AppTheme.colors.bgSecondary,
        cursorColor = AppTheme.colors.bgQuaternary,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )
    return colors
}

/**
 * Puts the label on the left and the date and time side by side on the right; callers pass
 * modifiers to make each part clickable.
 */
@Composable
fun dateTimeTextView(label:String,date:String,time:String,dateModifier: Modifier = Modifier, timeModifier: Modifier = Modifier){
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        vconsolTextview(text = label,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp)

        Row(verticalAlignment = Alignment.CenterVertically) {
            vconsolTextview(
                modifier = dateModifier,
                text = date,
                textAlign = TextAlign.Center,
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
            )

            vconsolTextview(
                modifier = timeModifier,
                text = time,
                textAlign = TextAlign.Center,
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
            )
        }
    }

}

/**
 * Generic label/value row; the whole row is the tap target, and indication = null removes the
 * visual press feedback. rightIconVisibility defaults to false.
 */
@Composable
fun scheduleConferenceRowWithTwoTextView(label:String,value:String,rightIconVisibility:Boolean = false,onClick: () -> Unit){
    Row(modifier = Modifier.fillMaxWidth().clickable(
        indication = null,
        interactionSource = MutableInteractionSource()
    ) { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        vconsolTextview(text = label,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp)

        Row(verticalAlignment = Alignment.CenterVertically) {

            // The value text gets no modifier; when the arrow is shown, the
            // component_default_margin padding on the arrow separates it from the value.
            vconsolTextview(
                text = value,
                textAlign = TextAlign.Center,
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
            )

            if (rightIconVisibility){
                // Decorative arrow with an empty content description; its tint follows the primary
                // text color from the theme.
                Image(painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            }
        }

    }

}

/**
 * Label/switch row; the 9:2 weights keep the label wide and push the switch to the right edge.
 */
@Composable
private fun scheduleConferenceRowWithTextViewAndSwitch(
    label: String,
    enable:Boolean,
    onCheckedChange:(Boolean) -> Unit){

    // Not read anywhere in this row; the switch state comes solely from the enable parameter.
    var switchOnValue = remember { mutableStateOf(true) }

    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically){
        vconsolTextview(modifier = Modifier.weight(9f),text = label,
            textAlign = TextAlign.Start,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp)
        Row(modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top){
            // Checked and unchecked use the same thumb and track colors, so on and off differ only
            // by thumb position.
            Switch(checked = enable,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.height(dimensionResource(id = R.dimen.exceptional_switch_height)),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                    checkedTrackColor = AppTheme.colors.bgTertiary,
                    uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedTrackColor = AppTheme.colors.bgTertiary,
                ))
        }
    }
}
