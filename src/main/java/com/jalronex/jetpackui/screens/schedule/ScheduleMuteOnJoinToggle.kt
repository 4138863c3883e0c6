/*
 * Handles the mute-on-join switch on the schedule screen: each call posts the opposite of the
 * current state to the view model.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel

class ScheduleMuteOnJoinToggle(
    private val scheduleViewModel: ScheduleViewModel,
    private val muteOnJoinState: State<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The value argument is unused; a null state makes !! throw.
        scheduleViewModel.muteOnJoinMutableLiveData.postValue(!muteOnJoinState.value!!)
    }
}
