/*
 * Supplies a fresh Compose state flag, initially false, for whether one snapshot image is shown.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DisplaySingleImageState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
