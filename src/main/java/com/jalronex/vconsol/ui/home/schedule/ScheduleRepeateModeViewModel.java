/*
 * Handles a choice in the repeat-mode dialog. The chosen int goes to the shared view model's
 * repeat LiveData, and then the dialog is dismissed. initialize must run before any click.
 */
package com.jalronex.vconsol.ui.home.schedule;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class ScheduleRepeateModeViewModel extends ViewModel {
    ScheduleSharedViewModel sharedViewModel;

    ScheduleRepeateModeFragment scheduleRepeateModeFragment;


    public void initialize(ScheduleRepeateModeFragment scheduleRepeateModeFragment, Context context, ScheduleSharedViewModel sharedViewModel) {
        this.scheduleRepeateModeFragment = scheduleRepeateModeFragment;
        this.sharedViewModel = sharedViewModel;
    }

    public void handleClickEvents(int value) {


        // postValue hands the value to the main thread later, so observers see it after this
        // method returns.
        sharedViewModel.getRepeateMutableLiveData().postValue(value);

        scheduleRepeateModeFragment.dismiss();

    }
}
