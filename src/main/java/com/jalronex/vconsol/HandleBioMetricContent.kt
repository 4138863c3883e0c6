package com.jalronex.vconsol

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.jalronex.jetpackui.screens.BiometricLockScreenCompose

/**
 * While the app lock is not yet passed ([isBioAuthFailed] true) the lock screen covers the app;
 * a successful unlock sets it to false.
 */
@Composable
fun HandleBioMetricContent(isBioAuthFailed: MutableState<Boolean>, activity: ApplicationActivity) {
    if (isBioAuthFailed.value) {
        BiometricLockScreenCompose(activity, activity.binding, activity.promptManager, isBioAuthFailed)
    }
}
