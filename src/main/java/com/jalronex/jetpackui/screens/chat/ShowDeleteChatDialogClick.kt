/*
 * Click handler that raises the delete-chat dialog flag and flips the menu flag.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class ShowDeleteChatDialogClick(
    private val deleteChatConfirmationDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private var mDisplayMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The ref's element is read on each click, so whichever state it holds at that moment is
        // set.
        deleteChatConfirmationDialog.element.value = true
        mDisplayMenu.value = !mDisplayMenu.value
    }
}
