/*
 * Action that clears the view model's meeting message indicator by posting null to it.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

class ClearMeetingMessageIndicator(
    private val viewModel: SfuMeetingViewModel?
) : () -> Unit {
    override fun invoke() {
        // Nothing is posted when viewModel or its indicator is null.
        viewModel?.meetingMessageIndicator?.postValue(null)
    }
}
