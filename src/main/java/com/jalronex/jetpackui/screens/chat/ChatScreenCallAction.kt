/*
 * Handles the audio-call tap by dropping focus and hiding the keyboard first. If the contact is
 * blocked, it only raises the unblock dialog flag. Otherwise it asks the view model for an
 * in-progress call in this conversation, and the shared state references let the screen show
 * either that call's dialog or proceed.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants
import kotlin.jvm.internal.Ref

internal class ChatScreenAudioCallAction(
    private val focusManager: FocusManager?,
    private val keyboardController: SoftwareKeyboardController?,
    private val notBlocked: Boolean,
    private val callInProgressMessageEntity: Ref.ObjectRef<MutableState<MessageEntity?>>,
    private val showCallInProgresDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val targetId: String,
    private val showUnBlockDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>
) : Function0<Unit> {
    override fun invoke() {
        focusManager?.clearFocus()
        keyboardController?.hide()
        if (notBlocked) {
            callInProgressMessageEntity.element.value = chatBaseViewModel.getInProgressCallMessageEntity(
                conversationWithDetailsItem.value?.conversationEntity?.id ?: ""
            )
            // Both the dialog flag and the call decision read the same stored result, so exactly
            // one of showing the dialog or calling makeCall happens.
            showCallInProgresDialog.element.value = callInProgressMessageEntity.element.value != null
            if (callInProgressMessageEntity.element.value == null) {
                chatBaseViewModel.makeCall(Constants.CALL_TYPE_AUDIO, targetId)
            }
        } else {
            showUnBlockDialog.element.value = true
        }
    }
}
