/*
 * Handles the mute-on-join switch on the reschedule screen, used wherever a (Boolean) -> Unit
 * callback is expected.
 */
package com.jalronex.jetpackui.screens.reschedule

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel

class RescheduleMuteOnJoinToggle(
    private val scheduleViewModel: ScheduleViewModel,
    private val muteOnJoinState: State<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Posts the negated current state and ignores value; a null state makes !! throw.
        scheduleViewModel.muteOnJoinMutableLiveData.postValue(!muteOnJoinState.value!!)
    }
}
