/*
 * Holds one reusable composable lambda that draws a back button whose click does nothing.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2

import androidx.compose.runtime.Composable
import com.jalronex.jetpackui.uicomponents.BackButton

internal object `ComposableSingletons$CowatchShareBaseComposeV2Kt` {
    internal val lambda_1: @Composable () -> Unit = {
        BackButton {}
    }
}
