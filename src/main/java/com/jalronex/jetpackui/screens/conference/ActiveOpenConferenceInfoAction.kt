package com.jalronex.jetpackui.screens.conference

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel

// The view model is read when the action runs, not when it is created.
class ActiveOpenConferenceInfoAction(private val conferenceInfoViewModel: () -> ConferenceInfoViewModel, private val showMenu: MutableState<Boolean>) : () -> Unit {
    /**
     * Calls the view model first, then flips showMenu instead of setting it, so the result depends
     * on its current value.
     */
    override fun invoke() {
        conferenceInfoViewModel().openConferenceInfo()
        showMenu.value = !showMenu.value
    }
}
