/*
 * Handles the activate-conference-before switch: flips that flag from its current state, then
 * either clears the selected time or restores its default.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.State

private class AdvancedActivateConfBeforeToggle(
    private val activateConfBeforeState: State<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        scheduleViewModel.activateConferenceBeforeMutableLiveData.postValue(
            !activateConfBeforeState.value!!
        )
        // This branch follows the incoming value, not the flipped state; for example, false posts
        // null.
        if (!value)
            scheduleViewModel.selectedTimeWithTypeMutableLiveData.postValue(null)
        else
            scheduleViewModel.setActivateConferenceBeforeDefaultValue()
    }
}
