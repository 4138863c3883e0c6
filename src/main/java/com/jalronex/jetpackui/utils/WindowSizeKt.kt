/*
 * Classifies the activity window by width. rememberWindowSize reads the window bounds in pixels,
 * and rememberWindowSizeClass converts them to dp with the current density before passing them to
 * getWindowSizeClass. getScreenType separately maps two flags to a layout.
 */
package com.jalronex.jetpackui.utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator

@Composable
fun Activity.rememberWindowSizeClass(): WindowSize {
    val windowSize = rememberWindowSize()
    val density = LocalDensity.current

    // Bounds are in pixels, so 1080 px at density 2.625 becomes about 411 dp.
    val dpSize = with(density) {
        windowSize.toDpSize()
    }

    return getWindowSizeClass(dpSize)
}

@Composable
fun Activity.rememberWindowSize(): Size {
    val configuration = LocalConfiguration.current

    // Calculate the window size based on the current configuration
    val windowMetrics = remember(configuration) {
        // This is recomputed only when a new configuration arrives; otherwise the cached metrics
        // are reused.
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    }

    return windowMetrics.bounds.toComposeRect().size
}

@Composable
fun getWindowSizeClass(dpSize: DpSize): WindowSize {
    // A negative width throws IllegalArgumentException, and height is never consulted.
    require(dpSize.width >= 0.dp) { "Dp values cannot be negative" }

    val windowSize = when {
        // Both bounds are exclusive, so 411 dp is Compact, 700 dp is Medium and 840 dp is
        // Exapnded.
        dpSize.width < 600.dp -> {
            WindowSize.Compact
        }

        dpSize.width < 840.dp -> {
            WindowSize.Medium
        }

        else -> {
            WindowSize.Exapnded
        }
    }
    return windowSize
}

@Composable
fun getScreenType(
    listWithDetail: Boolean,
    detailSelected: Boolean
): ScreenType = when {
    // This wins even when detailSelected is also true.
    listWithDetail -> ScreenType.ListWithDetail
    detailSelected -> ScreenType.Detail
    else -> ScreenType.List
}
