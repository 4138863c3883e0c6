package com.jalronex.vconsol.ui.meetingv2.NewMeetingAvailableDialog

import androidx.lifecycle.ViewModel

/** The new-meeting prompt's own view model; the prompt keeps no state of its own beyond the sheet. */
class ExitOnNewMeetingBottomSheetViewModel : ViewModel()
