package com.jalronex.jetpackui.screens.meetingv2.whiteboard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * A single shared Scaffold content lambda, created once instead of on each use.
 */
object ComposableSingletonsWhiteBoradComposeKt {
    // Scaffold content: the inner padding is not used, only the whiteboard body is shown
    internal val lambda_1: @Composable (PaddingValues) -> Unit = {
        WhiteBoardBody()
    }
}
