/*
 * Builds the Compose screen for rescheduling a conference from two view models that the caller
 * passes in. The top composable stores both in file-level variables and observes their LiveData.
 * It then lays out the header, an optional security card, the title and description fields, a date
 * and time card, a settings card and, in some cases, an advanced-options card. Text edits write
 * trimmed text back to the view model and clear that field's validation error. The row helpers
 * further down draw the label and value pairs, switches and date/time pairs that these cards
 * share.
 */
package com.jalronex.jetpackui.screens.reschedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.SecureMeetingCardCompose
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
 * Reassigned on every composition of RescheduleConferenceCompose, so it is initialized only after
 * that composable has run once; reading it earlier throws. Being internal, other code in the
 * module can read it too.
 */
internal lateinit var scheduleViewModel: ScheduleViewModel
/**
 * Private copy of the shared view model, set alongside scheduleViewModel and read here only when
 * building the date/time card.
 */
private lateinit var sharedViewModel: ScheduleSharedViewModel

@Composable
fun RescheduleConferenceCompose(
    sharedViewModels: ScheduleSharedViewModel,
    scheduleViewModels: ScheduleViewModel
) {
    sharedViewModel = sharedViewModels
    scheduleViewModel = scheduleViewModels

    // observeAsState with no initial value yields nullable State, so each of these reads null
    // until its LiveData has been given a value.
    val titleValidation = scheduleViewModel.listenTitleValidationError().observeAsState()
    val descriptionValidation = scheduleViewModel.listenDescriptionValidationError().observeAsState()
    val authenticated = scheduleViewModel.authenticatedMutableLiveData.observeAsState()
    val secured = scheduleViewModel.securedMutableLiveData.observeAsState()
    // True only when feature is non-null and mediaServer equals "V2"; a null feature or any other
    // server value gives false.
    val isNewRecordingEnabled =
        scheduleViewModel.brandingConfiguration.feature?.mediaServer == "V2"
    // remember keeps the first view-model title for the life of this composition, so a later
    // change to scheduleViewModel.title made elsewhere is not shown in the field.
    val title = remember {
        mutableStateOf(
            scheduleViewModel.title
        )
    }
    val description = remember {
        mutableStateOf(
            scheduleViewModel.description
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        Arrangement.Top,
        Alignment.Start
    )
    {
        ScheduleConferenceHeader()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.component_default_margin))
                .verticalScroll(rememberScrollState()),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            // A null value counts as false, so the card appears only once at least one flag has
            // actually been posted as true.
            if(authenticated.value==true || secured.value == true) {
                // The arguments go in the order secured, then authenticated.
                SecureMeetingCardCompose(secured.value== true,authenticated.value==true)
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The error state turns on only for a non-null, non-empty message, so an empty
                // string posted by the change handler clears it.
                vconsoleOutlinedTextField(
                    hint = stringResource(id = R.string.hint_schedule_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top= dimensionResource(id = R.dimen.component_default_margin),
                                 bottom= dimensionResource(id = R.dimen.dimen_8dp)),
                    text = title.value,
                    isError = !titleValidation.value.isNullOrEmpty(),
                    errorMessage = titleValidation.value!!,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    onValueChanged =
                    remember(title) {
                        { text ->
                            title.value = text
                            // The field keeps showing the untrimmed text while the view model gets
                            // the trimmed text: typing "  Team sync " shows that as typed and
                            // stores "Team sync".
                            scheduleViewModel.title = text.trim()
                            // postValue delivers the empty string asynchronously on the main
                            // thread, so the error disappears on a later recomposition rather than
                            // immediately.
                            scheduleViewModel.listenTitleValidationError().postValue("")
                        }
                    }
                )
                vconsoleOutlinedTextField(
                    hint = stringResource(id = R.string.hint_schedule_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                    text = description.value.toString(),
                    isError = !descriptionValidation.value.isNullOrEmpty(),
                    errorMessage = descriptionValidation.value!!,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    onValueChanged =
                    remember(description){
                        { text ->
                            description.value = text
                            // Same split as the title: the field keeps the raw input and the view
                            // model holds the trimmed copy.
                            scheduleViewModel.description = text.trim()
                            // Posting an empty string hides the description error once it arrives,
                            // because isError checks isNullOrEmpty.
                            scheduleViewModel.listenDescriptionValidationError().postValue("")
                        }
                    }
                )
            }
            // The time zone row reads from the shared view model, so both view models are passed
            // on.
            RescheduleDateTimeOptions(sharedViewModel,scheduleViewModel)
            RescheduleSettingOptions(scheduleViewModel)
            // Advanced options only when a video or transcription feature is enabled and the media server is not V2
            if((scheduleViewModel.brandingConfiguration.brand?.config?.MEETING_VIDEO_ONLY_ENABLED==true && !isNewRecordingEnabled) || (scheduleViewModel.brandingConfiguration.brand?.config?.MEETING_VIDEO_FIRST_ENABLED==true && !isNewRecordingEnabled) || (scheduleViewModel.brandingConfiguration.feature?.liveTranscription==true && !isNewRecordingEnabled)) {
                ReScheduleAdvancedOption(scheduleViewModel)
            }
        }
    }
}

/**
 * Card with start, end, repeat and time zone rows, each showing a LiveData value and opening a
 * handler when tapped.
 */
@Composable
fun RescheduleDateTimeOptions(
    sharedViewModel: ScheduleSharedViewModel,
    scheduleViewModel: ScheduleViewModel
) {
    // Kotlin's toString on a null value gives the text "null", so each row displays that until its
    // LiveData holds a value.
    val readableStartDate = scheduleViewModel.readableStartDateMutableLiveData.observeAsState()
    val readableEndDate = scheduleViewModel.readableEndDateMutableLiveData.observeAsState()
    val readableStartTime = scheduleViewModel.readableStartTimeMutableLiveData.observeAsState()
    val readableEndTime = scheduleViewModel.readableEndTimeMutableLiveData.observeAsState()
    val timeZoneLiveData = sharedViewModel.timeZoneMutableLiveData.observeAsState()
    val repeateLiveData = scheduleViewModel.repeateMutableLiveData.observeAsState()

    vconsolCardView(
        modifier = Modifier.fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.component_default_margin))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            Arrangement.Top,
            Alignment.Start
        ) {
            // startDateClick and the other handler factories are called during composition, and
            // the lambda they return becomes the click action, so the factory itself runs on every
            // recomposition, not on tap.
            dateTimeTextView(
                label = stringResource(id = R.string.start_time_text),
                date = readableStartDate.value.toString(),
                time = readableStartTime.value.toString(),
                dateModifier = Modifier
                    .clickable (onClick = startDateClick(scheduleViewModel))
                    .padding(end = dimensionResource(id = R.dimen.component_default_margin)),
                timeModifier = Modifier.clickable (onClick = startTimeClick(scheduleViewModel))
            )
            vconsolDivider()
            dateTimeTextView(
                label = stringResource(id = R.string.end_time_text),
                date = readableEndDate.value.toString(),
                time = readableEndTime.value.toString(),
                dateModifier = Modifier
                    .clickable (onClick = endDateClick(scheduleViewModel))
                    .padding(end = dimensionResource(id = R.dimen.component_default_margin)),
                timeModifier = Modifier.clickable (onClick = endTimeClick(scheduleViewModel))
            )
            vconsolDivider()
            // repeatClick is passed as a value rather than invoked, unlike the other handlers,
            // which are built from the view model.
            scheduleConferenceRowWithTwoTextView(
                stringResource(id = R.string.repeate_text),
                repeateLiveData.value.toString(),
                modifier = Modifier.clickable (onClick = repeatClick)
            )
            vconsolDivider()
            scheduleConferenceRowWithTwoTextView(
                label = stringResource(id = R.string.time_zone_text),
                value = timeZoneLiveData.value.toString(),
                rightIconVisibility = true,
                modifier = Modifier.clickable (onClick = timeZoneClick(scheduleViewModel))
            )

        }
    }

}

/**
 * Settings card with a waiting-message row and two switches, all bound to view-model LiveData.
 */
@Composable
fun RescheduleSettingOptions(
    scheduleViewModel: ScheduleViewModel
) {
    val participantCount = scheduleViewModel.inviteesCountMutableLiveData.observeAsState()
    val waitingMsg = scheduleViewModel.waitingMessageMutableLiveData.observeAsState()
    val muteOnJoinLiveData = scheduleViewModel.muteOnJoinMutableLiveData.observeAsState()
    val screenShareLiveData = scheduleViewModel.screensharePermissionMutableLiveData.observeAsState()
    vconsolCardView(
        modifier = Modifier
        .fillMaxWidth()
        .padding(top =dimensionResource(id = R.dimen.component_default_margin))) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.component_default_margin)),
                Arrangement.Top,
                Alignment.Start
            ) {
                scheduleConferenceRowWithTwoTextView(
                    label = stringResource(id = R.string.enable_waiting_text),
                    value = waitingMsg.value.toString(),
                    rightIconVisibility = true,
                    modifier = Modifier.clickable (onClick = waitingClick(scheduleViewModel))
                )
                vconsolDivider()
                // The Switch is controlled: it shows whatever the LiveData holds, so a flip
                // appears only once the toggle handler's work updates that LiveData.
                scheduleConferenceRowWithTextViewAndSwitch(
                    stringResource(id = R.string.enable_screenshare_text),
                    screenShareLiveData.value!!,
                    onCheckedChange = screenshareToggle(scheduleViewModel,screenShareLiveData)
                )
                vconsolDivider()
                // Same controlled pattern as the screen-share switch, using the mute-on-join
                // value.
                scheduleConferenceRowWithTextViewAndSwitch(
                    stringResource(id = R.string.mute_participant_text),
                    muteOnJoinLiveData.value!!,
                    onCheckedChange = muteToggle(scheduleViewModel,muteOnJoinLiveData)
                )
            }

    }


}

/**
 * Card with a single row that opens the advanced options, shown only when the parent's feature
 * condition holds.
 */
@Composable
fun ReScheduleAdvancedOption(scheduleViewModel: ScheduleViewModel) {
        vconsolCardView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = dimensionResource(id = R.dimen.component_default_margin),
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgSecondary)
                    .padding(dimensionResource(id = R.dimen.component_default_margin)),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Fully qualified, so this calls the same-named row from the schedule package, not
                // the one declared in this file.
                com.jalronex.jetpackui.screens.schedule.scheduleConferenceRowWithTwoTextView(
                    stringResource(id = R.string.schedule_advanced_option_heading),
                    "",
                    true,
                    advancedOptionClick(scheduleViewModel)
                )
            }
        }
}
@Composable
fun ScheduleConferenceHeader() {
    // The Done text has no weight, so Row measures it first and splits the remaining width 1:4; at
    // 360dp wide with a 40dp Done label, the back button box gets 64dp and the title 256dp.
    Row(modifier = Modifier
        .fillMaxWidth()
       .height(dimensionResource(id = R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier
            .weight(1f)
        ) {
            BackButton(backButtonClick)
        }
        vconsolTextview(
            text = stringResource(id = R.string.title_reschedule_conference),
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(4f),
        )
        vconsolTextview(
            stringResource(id = R.string.action_done),
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            TextAlign.Left,
            modifier = Modifier.clickable (onClick = doneClick),
            textColor = colorResource(id = R.color.bg_brand_primary)
        )
    }
}

/**
 * Text field colours from the app theme, with both indicator colours transparent so no underline
 * shows whether focused or not.
 */
@Composable
fun getScheduleTextFieldColors(): TextFieldColors {
    return TextFieldDefaults.textFieldColors(
        textColor = AppTheme.colors.txtPrimary,
        backgroundColor = AppTheme.colors.bgSecondary,
        cursorColor = AppTheme.colors.bgQuaternary,
        focusedIndicatorColor =  Color.Transparent,
        unfocusedIndicatorColor =  Color.Transparent
    )
}

/**
 * The modifier is applied only to the value text, not the row, so in the time zone row only the
 * value is tappable and tapping the label does nothing.
 */
@Composable
fun scheduleConferenceRowWithTwoTextView(
    label: String,
    value: String,
    rightIconVisibility: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        Arrangement.SpaceBetween,
        Alignment.Top
    ) {
        vconsolTextview(
            text = label,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center
        )
       // Groups the value and optional arrow so they stay together at the end while SpaceBetween
       // pushes the label to the start.
       Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
           vconsolTextview(
               text = value,
               textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
               textAlign = TextAlign.Center,
               modifier= modifier
           )
            // When shown, the arrow sits after the value, spaced by the default margin.
            if (rightIconVisibility) {
                Image(
                    painterResource(id = R.drawable.ic_arrow_right), "",
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.component_default_margin))
                )
            }
        }
    }
}

/**
 * Label on the left and a Switch on the right, whose checked state comes entirely from enable and
 * changes only through the caller's callback.
 */
@Composable
fun scheduleConferenceRowWithTextViewAndSwitch(
    label: String,
    enable: Boolean,
    onCheckedChange: ((Boolean) -> Unit)
) {
    val enabled = remember{mutableStateOf(true)}

    Row(
        modifier = Modifier.fillMaxWidth(),
        Arrangement.SpaceBetween,
        Alignment.Top
    ) {
        vconsolTextview(
            text = label,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
        )
        // Height comes from a dedicated dimension resource rather than the Switch's default size.
        Switch(
            checked = enable,
            onCheckedChange = onCheckedChange,
            modifier=Modifier.height(dimensionResource(id = R.dimen.exceptional_switch_height))
        )
    }
}

/**
 * The label sits at the start and the date and time at the end, with separate modifiers so the
 * caller can make the date and the time open different pickers.
 */
@Composable
fun dateTimeTextView(
    label: String,
    date: String,
    time: String,
    dateModifier: Modifier = Modifier,
    timeModifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        Arrangement.SpaceBetween,
        Alignment.Top
    ) {
        vconsolTextview(
            text = label,
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center
        )
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            vconsolTextview(
                text = date,
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
                modifier = dateModifier
            )
            vconsolTextview(
                text = time,
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
                modifier = timeModifier
            )
        }
    }
}
