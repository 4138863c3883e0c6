/*
 * Supplies a stored composable lambda that draws InternalReconnectionScreen from within an
 * AnimatedVisibility content scope.
 */
package com.jalronex.jetpackui.screens.meetingv2.mcu

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.jalronex.jetpackui.screens.meetingv2.InternalReconnectionScreen

/**
 * Being an object, its lambda is one instance shared by all callers.
 */
internal object ComposableSingletonsMcuScreenshareScreenKt {
  // Content shown inside the reconnection AnimatedVisibility
  internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
    InternalReconnectionScreen()
  }
}
