/*
 * Each call flips the shared boolean, so this object can serve directly as a `() -> Unit` click
 * handler.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.runtime.MutableState

class OutlinedTextFieldVisibilityToggle(private val passwordVisibility: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        val currentState = passwordVisibility.value
        passwordVisibility.value = !currentState
    }
}
