/*
 * Keeps schedule state as LiveData so the form, its pickers and the reschedule flow read and write
 * the same values. It holds references to the live form and invitees view models, the picked
 * repeat mode and the picked time zone. Pickers write through the getters or through
 * setSelectedTimeZone, and the form observes through listenRepeate and listenTimeZone. Those two
 * return the same objects as the matching getters, so a write through either name reaches every
 * observer.
 */
package com.jalronex.vconsol.ui.home.schedule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesBaseViewModel;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import javax.inject.Inject;

/**
 * Activity-scoped state shared by the schedule and reschedule screens and their pickers: the form's
 * view model, the invitees view model, the chosen repeat mode (0 never, 1 daily, 2 weekly) and
 * time zone.
 */
public class ScheduleSharedViewModel extends ViewModel {
    @Inject
    BrandingConfiguration brandingConfiguration;

    /**
     * Empty until some caller stores the form's view model, so readers must handle a null value.
     */
    MutableLiveData<ScheduleViewModel> scheduleViewModelMutableLiveData = new MutableLiveData<>();
    MutableLiveData<ScheduleInviteesBaseViewModel> scheduleInviteesBaseViewModelMutableLiveData = new MutableLiveData<>();
    /**
     * Starts with no value, so an observer receives nothing until a picker stores a repeat code.
     */
    MutableLiveData<Integer> repeateMutableLiveData = new MutableLiveData<>();
    MutableLiveData<String> timeZoneMutableLiveData = new MutableLiveData<>();
    /**
     * Package-private and false by default. This class only reads the two flags, so any change
     * comes from other code in the package, and observers are not notified of it.
     */
    boolean recurringDaily;
    boolean recurringWeekly;

    @Inject
    public ScheduleSharedViewModel() {
    }

    public MutableLiveData<ScheduleViewModel> getScheduleViewModelMutableLiveData() {
        return scheduleViewModelMutableLiveData;
    }

    public MutableLiveData<ScheduleInviteesBaseViewModel> getScheduleInviteesBaseViewModelMutableLiveData() {
        return scheduleInviteesBaseViewModelMutableLiveData;
    }

    public MutableLiveData<Integer> getRepeateMutableLiveData() {
        return repeateMutableLiveData;
    }

    public MutableLiveData<String> getTimeZoneMutableLiveData() {
        return timeZoneMutableLiveData;
    }

    /**
     * Returns the same object as getRepeateMutableLiveData; the second name is only for observing.
     */
    public MutableLiveData<Integer> listenRepeate() {
        return repeateMutableLiveData;
    }

    public MutableLiveData<String> listenTimeZone() {
        return timeZoneMutableLiveData;
    }

    /**
     * Can be called from any thread. Observers see the value later on the main thread, and if two
     * posts land before delivery, only the last one arrives.
     */
    public void setSelectedTimeZone(String timeZone) {
        timeZoneMutableLiveData.postValue(timeZone);
    }

    public boolean isRecurringDaily() {
        return recurringDaily;
    }

    public boolean isRecurringWeekly() {
        return recurringWeekly;
    }
}
