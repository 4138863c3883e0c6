/*
 * Defines a two-second keyframe curve from 0 to 1 that climbs and dips twice before ending at 1.
 */
package com.jalronex.jetpackui.screens.chat.callscreen

import androidx.compose.animation.core.KeyframesSpec

private val BouncingAnimationKeyframes: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 2000 // Total animation duration
    0f at 0
    0.8f at 600
    0.6f at 900
    0.9f at 1300
    0.7f at 1600
    1f at 2000
}
