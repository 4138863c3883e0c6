/*
 * Holds one composable lambda, run inside an AnimatedVisibilityScope, that shows
 * InternalReconnectionScreen; the object keeps a single shared instance.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.jalronex.jetpackui.screens.meetingv2.InternalReconnectionScreen

internal object `ComposableSingletons$SfuScreenshareScreenKt` {
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        InternalReconnectionScreen()
    }
}
