/*
 * Click handler that flips the menu flag first, then runs the supplied heading callback.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

class ToggleDisplayMenuClick(
    private val headingOnClick: () -> Unit,
    private var mDisplayMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mDisplayMenu.value = !mDisplayMenu.value
        headingOnClick.invoke()
    }
}
