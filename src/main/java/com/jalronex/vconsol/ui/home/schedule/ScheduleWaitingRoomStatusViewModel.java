package com.jalronex.vconsol.ui.home.schedule;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * Holds the schedule form whose waiting-room choice the waiting-room sheet edits.
 */
public class ScheduleWaitingRoomStatusViewModel extends ViewModel {
    ScheduleViewModel scheduleViewModel;

    @Inject
    public ScheduleWaitingRoomStatusViewModel() {
    }

    public void setScheduleViewModel(ScheduleViewModel scheduleViewModel) {
        this.scheduleViewModel = scheduleViewModel;
    }
}
