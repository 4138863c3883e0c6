package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2

import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import javax.inject.Inject

/** The shared video viewer's own state: its window and the meeting it belongs to. */
class CowatchVideoViewerViewModelV2 @Inject constructor() : ViewModel() {
    var fragment: CowatchVideoViewerFragmentV2? = null
    var meetingViewModel: SfuMeetingViewModel? = null

    /**
     * The viewer's close button: the video stops and the window closes, and it stays closed for
     * the rest of this share.
     */
    fun closeButtonClick(): () -> Unit = {
        meetingViewModel?.isCowatchViewerDialogManuallyClosed = true
        meetingViewModel?.closeCowatchWindow()
    }
}
