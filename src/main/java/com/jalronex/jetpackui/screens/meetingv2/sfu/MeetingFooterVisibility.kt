/*
 * Shows the meeting page footer in an animated-visibility scope while pipModeEnabled is false and
 * either connection data exists or waitingStatus is true.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalronex.jetpackui.screens.meetingv2.MeetingPageFooter
import vc.lib.entity.ConnectionData

class MeetingFooterVisibility(
    private val pipModeEnabled: State<Boolean?>,
    private val connectionData: State<ConnectionData?>,
    private val waitingStatus: State<Boolean?>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // A null pipModeEnabled or waitingStatus counts as unmet, so an unset state hides the
        // footer.
        if (pipModeEnabled.value == false &&
            (connectionData.value != null || waitingStatus.value == true)
        ) {
            // The !! requires viewModel to be non-null whenever this branch runs.
            MeetingPageFooter(true, viewModel!!)
        }
    }
}
