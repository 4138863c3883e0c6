/*
 * Handles the screen-share permission switch on the schedule screen: each call posts the opposite
 * of the current permission state.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel

class ScheduleScreenShareToggle(
    private val scheduleViewModel: ScheduleViewModel,
    private val screenSharePermissionState: State<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The new value comes from negating the state, not from value; a null state throws at !!.
        scheduleViewModel.screensharePermissionMutableLiveData.postValue(!screenSharePermissionState.value!!)
    }
}
