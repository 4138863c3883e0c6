/*
 * Turns view-model calls into ready-made click and toggle lambdas for the reschedule form. The
 * factories capture the view model passed in. The three vals at the end read scheduleViewModel
 * only when clicked, so they use whatever it holds at that moment.
 */
package com.jalronex.jetpackui.screens.reschedule

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel

// Click handlers of the reschedule form.

fun startDateClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.showDatePickerDialog(true) }

fun startTimeClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.showTimePickerDialog(true) }

/**
 * false selects the end field; the start handlers pass true to the same dialog calls.
 */
fun endDateClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.showDatePickerDialog(false) }

fun endTimeClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.showTimePickerDialog(false) }

fun timeZoneClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.moveToTimeZone() }

fun waitingClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.moveToWaitingRoom() }

fun advancedOptionClick(viewModel: ScheduleViewModel): () -> Unit = { viewModel.moveToAdvancedOptions() }

/**
 * The state is handed on unchanged, and the returned object is itself the (Boolean) -> Unit
 * handler.
 */
fun screenshareToggle(viewModel: ScheduleViewModel, state: State<Boolean?>): (Boolean) -> Unit =
    RescheduleScreenShareToggle(viewModel, state)

fun muteToggle(viewModel: ScheduleViewModel, state: State<Boolean?>): (Boolean) -> Unit =
    RescheduleMuteOnJoinToggle(viewModel, state)

val repeatClick: () -> Unit = { scheduleViewModel.moveToRepeate() }

val backButtonClick: () -> Unit = { scheduleViewModel.onBackPress() }

val doneClick: () -> Unit = { scheduleViewModel.validateFields() }
