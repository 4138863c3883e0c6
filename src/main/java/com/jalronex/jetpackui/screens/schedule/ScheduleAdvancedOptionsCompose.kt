/*
 * Builds the Compose screen for a schedule's advanced options. ScheduleAdvancedOptionsCompose
 * stores the view models and fragment in file-level variables, then lays out a Scaffold whose
 * header and content read those variables instead of taking parameters. AdvancedOptionsContent
 * observes ScheduleViewModel LiveData and the branding configuration to decide which toggle rows
 * and dividers appear, and each switch writes back into its matching LiveData. Tapping the time
 * card asks the view model to open the number picker, and the observed flag then shows a Dialog.
 * Because the helpers read the globals, ScheduleAdvancedOptionsCompose must assign them before the
 * helpers compose.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.blendWith
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.advancedoptions.ScheduleAdvancedOptionsFragment
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A reference to the [ScheduleAdvancedOptionsFragment], needed to handle some navigation outcomes
 *
 */
lateinit var scheduleAdvancedOptionsFragment: ScheduleAdvancedOptionsFragment


/**
 * A reference to the [ScheduleSharedViewModel] of the schedule conference screen
 *
 */
private lateinit var sharedViewModel: ScheduleSharedViewModel

/**
 * [ScheduleAdvancedOptionsCompose] the main Compose method for schedule advanced options
 *
 * @param sharedViewModels [ScheduleSharedViewModel] the shared model to handle the UI state of the schedule conference screen
 * @param scheduleViewModels [ScheduleViewModel] the shared model to handle the UI State of the schedule conference advanced options screen
 * @param fragment [ScheduleAdvancedOptionsFragment] a reference to the fragment, needed to handle some navigation outcomes
 *
 */
@Composable
internal fun ScheduleAdvancedOptionsCompose(
    sharedViewModels: ScheduleSharedViewModel,
    scheduleViewModels: ScheduleViewModel,
    fragment: ScheduleAdvancedOptionsFragment
) {
    // These assignments run on every recomposition and must come before the Scaffold below,
    // because the header and content composables take no parameters and read the file-level
    // references instead; a lateinit read before this point would throw.
    sharedViewModel = sharedViewModels
    scheduleViewModel = scheduleViewModels
    scheduleAdvancedOptionsFragment = fragment
    // Observed here as well as in AdvancedOptionsContent so the dialog can pass the current
    // activate-before flag to the picker.
    val activateConferenceBefore =
        scheduleViewModel.activateConferenceBeforeMutableLiveData.observeAsState()
    // observeAsState starts as the LiveData's current value, or null if it has none, so the dialog
    // is hidden until the value is exactly true.
    val openNumberPicker =
        scheduleViewModel.openNumberPickerDialogMutableLiveData.observeAsState()

    // The Scaffold's content lambda ignores the padding it is given; the header and content both
    // read the globals set above.
    Scaffold(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = { ScheduleAdvancedOptionsHeader() },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            AdvancedOptionsContent()
        }
    )
    // The dialog stays in composition for as long as the observed flag is true; dismissing only
    // calls closeNumberPickerDialog, so hiding it depends on that call changing the LiveData.
    if (openNumberPicker.value == true) {
        Dialog(onDismissRequest = {scheduleViewModel.closeNumberPickerDialog()}) {
            // Receives the nullable activate-before value as observed, not a copy forced to
            // non-null.
            NumberPicker(scheduleViewModel, activateConferenceBefore.value)
        }
    }
}

/**
 * [openBottomSheet] opens the modal bottom sheet
 *
 * @param scaffoldState the state of the BottomSheet
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun openBottomSheet(scaffoldState: ModalBottomSheetState) {
    // show() is a suspend function, so it needs a coroutine scope to run in.
    val scope = rememberCoroutineScope()
    // Keyed on Unit, the effect runs once when this composable enters composition and not on
    // recompositions; showing the sheet again requires leaving and re-entering composition.
    LaunchedEffect(Unit) {
        scope.launch {
            scaffoldState.show()
        }
    }
}

/**
 * [AdvancedOptionsContent] show the various controls and the status of the controls based on the branding configuration
 *
 */
@Composable
fun AdvancedOptionsContent() {
    // Each observed State triggers recomposition of this content when its LiveData changes.
    val authenticatedMutable = scheduleViewModel.authenticatedMutableLiveData.observeAsState()
    val authenticatedVisibility = scheduleViewModel.authenticatedVisibility.observeAsState()

    val vMRMVisibility = scheduleViewModel.secureVisibility.observeAsState()
    val vMRMSecuredMutable = scheduleViewModel.securedMutableLiveData.observeAsState()

    val videoFirstMutable = scheduleViewModel.videoFirstMutableLiveData.observeAsState()
    val videoOnlyMutable = scheduleViewModel.videoOnlyMutableLiveData.observeAsState()
    val autoRecordMutable = scheduleViewModel.autoRecordMutableLiveData.observeAsState()
    val liveTranscriptionMutable = scheduleViewModel.liveTranscriptionMutableLiveData.observeAsState()
    val autoRecordVisibility = scheduleViewModel.autoRecordVisibility.observeAsState()
    val activateConferenceBefore =
        scheduleViewModel.activateConferenceBeforeMutableLiveData.observeAsState()
    // A null time hides the clickable card in the activate-before row.
    val selectedTime = scheduleViewModel.selectedTimeWithTypeMutableLiveData.observeAsState()

    // Read directly from the branding configuration, not observed, so a later change does not
    // recompose this screen; a missing brand or config gives null, which every check below treats
    // as hidden because it compares with == true.
    val videoFirstVisibility = scheduleViewModel.brandingConfiguration.brand?.config?.MEETING_VIDEO_FIRST_ENABLED
    val videoOnlyVisibility = scheduleViewModel.brandingConfiguration.brand?.config?.MEETING_VIDEO_ONLY_ENABLED

    // On media server V2 only the schedule related options are shown
    val isMediaServerV2 = scheduleViewModel.brandingConfiguration.feature?.mediaServer == "V2"
    // A missing feature block or null flag counts as disabled.
    val isLiveTranscriptionEnabled = scheduleViewModel.brandingConfiguration.feature?.liveTranscription == true

    Box(content = {

        vconsolCardView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.component_default_margin)
                )
        ) {
            // The whole option list scrolls inside the card when its rows are taller than the
            // space available.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .background(AppTheme.colors.bgSecondary)
                    .padding(dimensionResource(id = R.dimen.component_default_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Needs both the visibility flag and schedule mode; a null visibility hides the
                // row. When shown, the secured LiveData must already hold a value, since !! fails
                // on null.
                if (vMRMVisibility.value == true) {
                    if (scheduleViewModel.isSchedule) {
                        // The callback ignores the Switch's argument and writes the negation of
                        // the observed value. Keying remember on the State object keeps one lambda
                        // across recompositions, and because it reads .value only when invoked it
                        // still sees the latest state.
                        scheduleConferenceRowWithTextViewAndSwitch(
                            label = stringResource(id = R.string.secured_meeting),
                            checked = vMRMSecuredMutable.value!!,
                            onCheckedChange = remember(vMRMSecuredMutable) {
                                { _: Boolean ->
                                    scheduleViewModel.securedMutableLiveData.value = !vMRMSecuredMutable.value!!
                                }
                            }
                        )

                        vconsolDivider()
                    }
                }
                // Same two-level gate as the secured row; the authenticated LiveData must be
                // non-null when visible.
                if (authenticatedVisibility.value == true) {
                    if (scheduleViewModel.isSchedule) {
                        // Toggles by negating the current observed value, like the secured row.
                        scheduleConferenceRowWithTextViewAndSwitch(//authenticate
                            label = stringResource(id = R.string.schedule_advanced_option1),
                            checked = authenticatedMutable.value!!,
                            onCheckedChange = remember(authenticatedMutable) {
                                { _: Boolean ->
                                    scheduleViewModel.authenticatedMutableLiveData.value = !authenticatedMutable.value!!
                                }
                            }
                        )

                        vconsolDivider()
                    }
                }
                // Shown only in schedule mode. The switch toggles the flag by negation, and
                // tapping the time card calls openNumberPicker, which leads to the Dialog in
                // ScheduleAdvancedOptionsCompose.
                if (scheduleViewModel.isSchedule) {
                    scheduleConferenceRowWithTextViewSwitchAndTime(
                        label = stringResource(id = R.string.schedule_advanced_option3),
                        checked = activateConferenceBefore.value!!,
                        time = selectedTime.value,
                        onCheckedChange = remember(activateConferenceBefore) {
                            { _: Boolean ->
                                scheduleViewModel.activateConferenceBeforeMutableLiveData.value =
                                    !activateConferenceBefore.value!!
                            }
                        },
                        onClick = {
                            scheduleViewModel.openNumberPicker()
                        }
                    )
                }
                // Show divider only if at least one video-related option will be visible
                if (scheduleViewModel.isSchedule &&
                    (!isMediaServerV2) &&
                    (videoFirstVisibility == true || videoOnlyVisibility == true)) {
                    // For example, in schedule mode off V2 with only video-first enabled, this
                    // divider separates the activate-before row from the video-first row. Outside
                    // schedule mode no row sits above, so it is skipped.
                    vconsolDivider()
                }
                // Both the branding flag and a non-V2 media server are needed; unlike the toggles
                // above, this switch stores the value it is handed.
                if (videoFirstVisibility == true) {
                    // Hide videoFirst on media server V2
                    if (!isMediaServerV2) {
                        scheduleConferenceRowWithTextViewAndSwitch(
                            label = stringResource(id = R.string.schedule_advanced_option6),
                            checked = videoFirstMutable.value!!,
                            onCheckedChange = { checked ->
                                scheduleViewModel.videoFirstMutableLiveData.value = checked
                            }
                        )
                    }
                }
                // Divider should come before videoOnly, not after
                if (videoFirstVisibility == true && videoOnlyVisibility == true) {
                    // Hide divider on media server V2
                    if (!isMediaServerV2) {
                        // Placed between the two video rows only when both appear, so a single
                        // video option never gets a trailing divider.
                        vconsolDivider()
                    }
                }
                // Needs the branding flag and a non-V2 server; the LiveData must be non-null when
                // shown.
                if (videoOnlyVisibility == true) {
                    // Hide videoOnly on media server V2
                    if (!isMediaServerV2) {
                        scheduleConferenceRowWithTextViewAndSwitch(
                            label = stringResource(id = R.string.schedule_advanced_option7),
                            checked = videoOnlyMutable.value!!,
                            onCheckedChange = { checked ->
                                scheduleViewModel.videoOnlyMutableLiveData.value = checked
                            }
                        )
                    }
                }

                // Shown in both modes but enabled only in schedule mode. For example, outside
                // schedule mode with transcription enabled and no V2, this divider and a greyed,
                // disabled switch appear even when no row sits above it.
                if (isLiveTranscriptionEnabled && !isMediaServerV2) {
                    vconsolDivider()
                    scheduleConferenceRowWithTextViewAndSwitch(
                        enable = scheduleViewModel.isSchedule,
                        label = stringResource(id = R.string.schedule_advanced_option9),
                        checked = liveTranscriptionMutable.value!!,
                        onCheckedChange = { checked ->
                            scheduleViewModel.liveTranscriptionMutableLiveData.value = checked
                        }
                    )
                }
                // Hidden on V2 even when the visibility LiveData is true; its divider is drawn
                // before the row, like the transcription option.
                if (autoRecordVisibility.value == true) {
                    if (!isMediaServerV2) {
                        vconsolDivider()
                        scheduleConferenceRowWithTextViewAndSwitch(
                            label = stringResource(id = R.string.schedule_advanced_option8),
                            checked = autoRecordMutable.value!!,
                            onCheckedChange = { checked ->
                                scheduleViewModel.autoRecordMutableLiveData.value = checked
                            }
                        )
                    }
                }
            }
        }
    })
}

/**
 * [ScheduleAdvancedOptionsHeader] the top bar section of the screen
 */
@Composable
fun ScheduleAdvancedOptionsHeader() {
    // Weights 1:4:1 give the back button and the trailing spacer a sixth of the width each, which
    // keeps the centred title in the middle of the bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.weight(1f)) {
            BackButton {
                // Relies on the fragment reference assigned by ScheduleAdvancedOptionsCompose;
                // popping the back stack leaves this screen.
                scheduleAdvancedOptionsFragment.findNavController().popBackStack()
            }
        }
        vconsolTextview(
            stringResource(id = R.string.schedule_advanced_option_heading),
            dimensionResource(id = R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .weight(4f)
        )
        // Empty box matching the back button's weight so the title stays centred.
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.dimen_24dp))
                .weight(1f)
        )
    }
}

/**
 * A label and a Switch in one row. With enable false the label turns to the secondary text colour
 * and the switch stops taking input, but it still shows the checked value it is given.
 */
@Composable
private fun scheduleConferenceRowWithTextViewAndSwitch(
    enable: Boolean = true,
    label: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 9 against the switch column's 2 gives the label 9/11 of the row width, so long
        // labels wrap rather than push the switch out.
        vconsolTextview(
            label,
            dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier.weight(9f),
            overrideColor = if (enable) AppTheme.colors.txtPrimary else AppTheme.colors.txtSecondary,
        )
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The thumb colour is the same whether checked or not, so the state shows only through
            // the thumb's position. The disabled colours are the enabled ones blended toward gray
            // by the shared blendWith helper.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.exceptional_switch_height)),
                enabled = enable,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                    checkedTrackColor = AppTheme.colors.bgTertiary,
                    uncheckedTrackColor = AppTheme.colors.bgTertiary,
                    disabledCheckedThumbColor = AppTheme.colors.bgBrandPrimary.blendWith(Color.Gray, 0.6f),
                    disabledUncheckedThumbColor = AppTheme.colors.bgBrandPrimary.blendWith(Color.Gray, 0.6f),
                    disabledCheckedTrackColor = AppTheme.colors.bgTertiary.blendWith(Color.Gray, 0.6f),
                    disabledUncheckedTrackColor = AppTheme.colors.bgTertiary.blendWith(Color.Gray, 0.6f)
                )
            )
        }
    }
}

/**
 * Opted in because the clickable Card overload with onClick is marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun scheduleConferenceRowWithTextViewSwitchAndTime(
    label: String,
    checked: Boolean,
    time: String? = null,
    onCheckedChange: ((Boolean) -> Unit)?,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the optional time card stack vertically in the left 9/11 of the row.
        Column(
            modifier = Modifier.weight(9f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                label,
                dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Start
            )
            // With a null time, no card is drawn and the row offers no way to open the picker.
            if (time != null) {
                // The whole card, including the time text and arrow icon, is the tap target for
                // onClick.
                Card(
                    onClick = onClick,
                    modifier = Modifier,
                    shape = RoundedCornerShape(5.dp),
                    backgroundColor = AppTheme.colors.bgTertiary
                ) {
                    Row(
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.dimen_4dp)),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),

                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        vconsolTextview(
                            time,
                            dimensionResource(id = R.dimen.normal_text_size).value.sp
                        )
                        vconsolIcon(
                            imageVector = painterResource(R.drawable.ic_arrow_right),
                            modifier = Modifier,
                            colorFilter = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // No enabled argument is passed, so this switch stays enabled and has no disabled
            // colours.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.exceptional_switch_height)),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                    checkedTrackColor = AppTheme.colors.bgTertiary,
                    uncheckedTrackColor = AppTheme.colors.bgTertiary
                )
            )
        }
    }
}
