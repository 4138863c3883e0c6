/*
 * Draws the schedule screen's repeat section: a centred title and three radio rows for never,
 * daily and weekly. Which row shows as selected is read from the shared view model's two
 * recurrence flags on each composition. A tap sends index 0, 1 or 2 to the repeat-mode view
 * model's handleClickEvents. No selection is stored here, so a radio changes only once those flags
 * change and the screen recomposes.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.schedule.ScheduleRepeateModeViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Both view models come from the caller: the shared one is only read, and the repeat-mode one only
 * receives click indices.
 */
@Composable
fun ScheduleRepeateCompose(scheduleSharedViewModel: ScheduleSharedViewModel,
    scheduleRepeateModeViewModel: ScheduleRepeateModeViewModel) {

    Column(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // fillMaxWidth lets TextAlign.Center centre the title across the whole section rather than
        // within the text's own width.
        vconsolTextview(
            text = stringResource(id = R.string.conf_info_repeat_title),
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        // The inner padding insets the rows from the title on every side, adding to the outer
        // column's padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            // Repeat mode indices: 0 = never, 1 = daily, 2 = weekly
            scheduleConferenceRowWithTextViewAndRadioButton(
                label = stringResource(id = R.string.never),
                enable = (!scheduleSharedViewModel.isRecurringDaily &&!scheduleSharedViewModel.isRecurringWeekly),
                onClick= {scheduleRepeateModeViewModel.handleClickEvents(0)}
            )
            // The daily row mirrors isRecurringDaily directly; if both flags were true, daily and
            // weekly would both show selected while never would not.
            scheduleConferenceRowWithTextViewAndRadioButton(
                label = stringResource(id = R.string.every_day),
                enable = scheduleSharedViewModel.isRecurringDaily,
                onClick = {scheduleRepeateModeViewModel.handleClickEvents(1)}
            )
            // Index 2 must stay paired with the weekly flag, or the tap and the shown selection
            // would refer to different modes.
            scheduleConferenceRowWithTextViewAndRadioButton(
                label = stringResource(id = R.string.every_week),
                enable = scheduleSharedViewModel.isRecurringWeekly,
                onClick  = {scheduleRepeateModeViewModel.handleClickEvents(2)}
            )
        }
    }
}

/**
 * A stateless row whose selected dot is exactly the caller's enable value; the caller's onClick is
 * its only way to report taps.
 */
@Composable
fun scheduleConferenceRowWithTextViewAndRadioButton(label: String, enable:Boolean, onClick:()->Unit) {
    val state = remember { mutableStateOf(true) }
    // SpaceBetween pushes the label to the start and the radio to the end; the padding is vertical
    // only, as its horizontal part is 0.dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, dimensionResource(id = R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        vconsolTextview(
            text = label,
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
        // RadioButtonDefaults.colors takes these positionally as selectedColor then
        // unselectedColor, so swapping them inverts the brand highlight.
        RadioButton(selected = enable,
            onClick = onClick,
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.exceptional_switch_height)),
            colors = RadioButtonDefaults.colors(
                AppTheme.colors.bgBrandPrimary,
                AppTheme.colors.bgTertiary
            )

        )
    }
}
