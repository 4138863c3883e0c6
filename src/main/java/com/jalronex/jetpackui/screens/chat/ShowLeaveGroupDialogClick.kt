/*
 * Click handler that flips the menu flag and raises the leave-group dialog flag.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class ShowLeaveGroupDialogClick(
    private val leaveGroupConfirmationDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private var mDisplayMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mDisplayMenu.value = !mDisplayMenu.value
        // The ref's element is read on each click, so whichever state it holds at that moment is
        // set.
        leaveGroupConfirmationDialog.element.value = true
    }
}
